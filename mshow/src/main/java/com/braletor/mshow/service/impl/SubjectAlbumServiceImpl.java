/*
 * Manages an author's albums and the photos in them: creating, editing, deleting and copying
 * albums, adding and removing photos, and keeping each album's cached photo count and cover up to
 * date. Lookups go through getAlbum and getPhoto, which throw when a row is missing, so most
 * writes first confirm that the target exists. Photo changes can call countAlbumCache, which
 * recounts the photos, picks a cover when none is set and writes the result back through setAlbum.
 * setAlbum in turn copies a changed title into the statistics table and resyncs the subject
 * overview. Copying runs addAlbum, addPhoto and countAlbumCache for each album, then records the
 * copy interaction.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.bean.VarUtil;
import com.braletor.framework.util.page.Section;
import com.braletor.framework.util.page.SectionUtil;
import com.braletor.framework.util.sorter.SorterHelper;
import com.braletor.mshow.dao.site.SubjectAlbumDao;
import com.braletor.mshow.dao.site.SubjectAlbumPhotoDao;
import com.braletor.mshow.dao.site.SubjectAlbumStatisticsDao;
import com.braletor.mshow.model.dbto.site.ResourseDbto;
import com.braletor.mshow.model.dbto.site.SubjectAlbumDbto;
import com.braletor.mshow.model.dbto.site.SubjectAlbumPhotoDbto;
import com.braletor.mshow.model.dbto.site.SubjectAlbumStatisticsDbto;
import com.braletor.mshow.model.dbto.site.SubjectUserInteractDbto;
import com.braletor.mshow.model.type.ActionBehaviourType;
import com.braletor.mshow.model.type.ActionTargetType;
import com.braletor.mshow.model.type.SubjectInteractType;
import com.braletor.mshow.model.type.SubjectType;
import com.braletor.mshow.service.MshowUserService;
import com.braletor.mshow.service.ResourseService;
import com.braletor.mshow.service.SubjectAlbumService;
import com.braletor.mshow.service.SubjectOverviewService;
import com.braletor.mshow.service.SubjectUserInteractService;
import com.braletor.mshow.service.TdtActionMarkService;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SubjectAlbumServiceImpl implements SubjectAlbumService {

	private Logger logger = LogManager.getLogger(SubjectAlbumServiceImpl.class);

	@Autowired
	private ResourseService resourseService;
	@Autowired
	private SubjectAlbumDao subjectAlbumDao;
	@Autowired
	private SubjectAlbumPhotoDao subjectAlbumPhotoDao;
	@Autowired
	private SubjectAlbumStatisticsDao subjectAlbumStatisticsDao;
	@Autowired
	private SubjectUserInteractService subjectUserInteractService;
	@Autowired
	private SubjectOverviewService subjectOverviewService;
	@Autowired
	private MshowUserService mshowUserService;
	@Autowired
	private TdtActionMarkService tdtActionMarkService;
	
	@Override
	public SubjectAlbumDbto getAlbum(int albumId) {
		SubjectAlbumDbto album = subjectAlbumDao.selectById(albumId);
		// A missing row becomes the overview service's not-found exception for the album type, so
		// callers never receive null.
		return Optional.ofNullable(album).orElseThrow(() -> subjectOverviewService.notFoundSubjectException(SubjectType.album, albumId));
	}

	@Override
	public List<SubjectAlbumDbto> getAuthorAlbumList(int authorId, Optional<Boolean> ifTopShow) {
		// The Optional itself must be non-null; an empty Optional means the list is not filtered
		// by top-show.
		AssertUtil.assertMethodRequire(ifTopShow, "ifTopShow");

		List<SubjectAlbumDbto> list = subjectAlbumDao.selectByAuthor(authorId, ifTopShow);
		//如果没有创建过相册，无论是否置上取下，都验证用户是否存在
		if (list.size() == 0 && !ifTopShow.isPresent()) {
			mshowUserService.getUser(authorId);
		}
		return list;
	}

	@Override
	@Transactional
	public SubjectAlbumDbto addAlbum(SubjectAlbumDbto album) {
		// The id comes from the insert, so a caller-supplied id is rejected.
		AssertUtil.assertSupport(album.getId() == null, "album中不允许有id");

		if (album.getSorter() == null) {
			//顺便测试用户是否存在和是否有相册
			SectionUtil.threadSection(new Section(0, 1));
			List<SubjectAlbumDbto> albums = getAuthorAlbumList(album.getAuthorId());
			double sorter = SorterHelper.smallerDouble(albums, SubjectAlbumDbto::getSorter);
			album.setSorter(sorter);
		}
		//图片数量
		album.setCount(0);
		// The count of zero set just above is part of what gets validated and inserted.
		album.valiInsert();

		subjectAlbumDao.insert(album);

		// Re-reads the row by the id left on the inserted object, so the caller gets the stored
		// album rather than its own input.
		return getAlbum(album.getId());
	}

	@Override
	@Transactional
	public SubjectAlbumDbto setAlbum(int albumId, SubjectAlbumDbto album) {
		AssertUtil.assertMethodRequire(album, "album");
		album.valiUpdate();
		
		// Fails with the formatted message when no album has this id.
		subjectAlbumDao.updateHaveDataById(albumId, album, "找不到SubjectAlbum数据id:[%s]");

		//同步到统计数据中
		if (album.getTitle() != null) {
			// The statistics table holds its own copy of the title, so a rename must be pushed
			// there; a null title means the title was not part of this update.
			subjectAlbumStatisticsDao.updateFollowAlbum(albumId, album.getTitle());
		}
		// Reads the album back after the update, so the overview sync sees the stored row rather
		// than the partial input.
		SubjectAlbumDbto newAlbum = getAlbum(albumId);
		subjectOverviewService.syncSubjectOverview(newAlbum);
		return newAlbum;
	}

	@Override
	@Transactional
	public void delAlbum(int albumId) {
		// Checks that the album exists first, so a bad id fails before any photo is deleted.
		getAlbum(albumId);
		// The overview entry is marked deleted while the album still exists, so a missing one can
		// still be created from it; then the photos go, then the album row.
		subjectOverviewService.markSubjectDelStatus(SubjectType.album, albumId);

		//删除相册中的所有照片
		subjectAlbumPhotoDao.deleteByAlbum(albumId);
		//删除相册本身
		subjectAlbumDao.deleteHaveDataById(albumId, "相册:[%s]不存在不能删除");
	}

	@Override
	public SubjectAlbumPhotoDbto getPhoto(int photoId) {
		return subjectAlbumPhotoDao.selectHaveDataById(photoId, "不存在相片:[%s]");
	}

	@Override
	public List<SubjectAlbumPhotoDbto> getAlbumPhotoList(int albumId) {
		List<SubjectAlbumPhotoDbto> list = subjectAlbumPhotoDao.selectByAlbum(albumId);

		//如果没有相片数据，验证相册是否存在
		if (list.size() == 0) {
			// An empty result cannot tell an empty album from a missing one, so getAlbum is called
			// to throw in the missing case.
			getAlbum(albumId);
		}
		
		return list;
	}

	@Override
	public SubjectAlbumPhotoDbto addPhoto(SubjectAlbumPhotoDbto photo, boolean reCount) {
		AssertUtil.assertMethodRequire(photo, "photo");
		AssertUtil.assertMethodRequire(photo.getAlbumId(), "photo.album");
		AssertUtil.assertMethodRequire(photo.getAuthorId(), "photo.author");
		AssertUtil.assertMethodRequire(photo.getResourseId(), "photo.resourse");

		SubjectAlbumDbto album = this.getAlbum(photo.getAlbumId());
		// Only the album's author may add photos to it; for example, author 7 adding to an album
		// owned by 9 fails with a no-write permission error.
		AssertUtil.assertPermission(photo.getAuthorId().equals(album.getAuthorId()), Status.Permission.noWrite, "相册:[%s]的作者不是:[%s]", album.getId(), photo.getAuthorId());

		ResourseDbto resourse = resourseService.getResourse(photo.getResourseId());
		// The type drives the switch below, so it is required up front.
		AssertUtil.assertMethodRequire(resourse.getType(), "photo.resourse.type");

		if (photo.getSorter() == null) {
			// A photo with no given sorter gets one from createMinAlbumPhotoSorter for its album.
			Double sorter = createMinAlbumPhotoSorter(photo.getAlbumId());
			photo.setSorter(sorter);
		}
		photo.setResUrl(resourse.getResUrl());
		// A video also brings its cover image; any type other than video or photo is rejected
		// before the insert.
		switch (resourse.getType()) {
		case video:
			photo.setCoverResUrl(resourse.getVideoCover());
			photo.setVideoStatus(true);
			break;
		case photo:
			photo.setVideoStatus(false);
			break;
		default:
			throw new BadReqException("相片中目前只支持photo和video不支持:[%s]", resourse.getType());
		}
		photo.setHeight(resourse.getPhotoHeight());
		photo.setWidth(resourse.getPhotoWidth());
		photo.valiInsert();
		subjectAlbumPhotoDao.insert(photo);

		// Passing false lets a caller add several photos and recount once at the end.
		if (reCount) {
			countAlbumCache(photo.getAlbumId());
		}
		
		return getPhoto(photo.getId());
	}

	@Override
	public void delPhoto(int photoId, boolean reCount) {
		
		// Loaded before the delete so that the album id is still known afterwards; a missing photo
		// throws here.
		SubjectAlbumPhotoDbto photo = getPhoto(photoId);
		
		subjectAlbumPhotoDao.deleteById(photoId);

		//检查是否要删除封面 （有图片 && 封面是当前图片）
		SubjectAlbumDbto album = getAlbum(photo.getAlbumId());
		// The null check comes first because the comparison unboxes coverPhotoId. The cached count
		// is read before any recount, so it still includes the photo just deleted.
		if (album.getCoverPhotoId() != null && album.getCount() > 0 && photoId == album.getCoverPhotoId()) {
			subjectAlbumDao.updateAttrNullById(album.getId(), "cover", "coverPhotoId");
		}

		if (reCount) {
			countAlbumCache(photo.getAlbumId());
		}
	}

	@Override
	public void setPhoto(int photoId, String title, Double sorter) {
		
		// Builds an update object holding just the title and sorter.
		SubjectAlbumPhotoDbto photo = new SubjectAlbumPhotoDbto();
		photo.setTitle(title);
		photo.setSorter(sorter);
		photo.valiUpdate();
		subjectAlbumPhotoDao.updateHaveDataById(photoId, photo, "相片:[%s]不存在，修改失败", title);
	}
	
	@Override
	public List<SubjectAlbumDbto> queryAlbumByIds(Set<Integer> ids) {
		return subjectAlbumDao.selectByIds(ids);
	}
	
	@Override
	public List<SubjectAlbumPhotoDbto> queryAlbumPhotoByIds(Set<Integer> photoIds) {
		return subjectAlbumPhotoDao.selectByIds(photoIds);
	}
	
	@Override
	public void countAlbumCache(int albumId) {
		// Read first; with an empty list this throws if the album is missing.
		List<SubjectAlbumPhotoDbto> photos = getAlbumPhotoList(albumId);
		SubjectAlbumDbto oldAlbum = getAlbum(albumId);

		// A fresh object carries only the count and, possibly, a cover, so only those values are
		// passed to setAlbum.
		SubjectAlbumDbto album = new SubjectAlbumDbto();
		album.setCount(photos.size());
		
		//如果之前没有封面
		if (oldAlbum.getCover() == null) {
			//排序最靠前的真实图片设置为封面
			photos.stream()
			.sorted(Comparator.comparing(SubjectAlbumPhotoDbto::getSorter))
			.filter(SubjectAlbumPhotoDbto::haveRealPhoto)
			.findFirst()
			.ifPresent((photo) -> {
				// Runs only when the album has no cover. The photo with the lowest sorter that has
				// a real photo becomes the cover; for example, with sorters 1.0 (no real photo),
				// 2.0 and 3.0, the 2.0 photo is chosen.
				album.setCover(photo.showRealPhoto());
				album.setCoverPhotoId(photo.getId());
			});
		}
		
		// Going through setAlbum also resyncs the overview.
		this.setAlbum(albumId, album);
	}

	@Override
	@Transactional
	public int copyOtherAlbums(int copyUserId, int[] albumIds) {
		// Ids are deduplicated, so [4, 4, 9] copies two albums and returns 2. The copy work sits
		// in peek and runs because count must walk the stream, since distinct keeps the size from
		// being known in advance.
		return (int) Stream.of(ArrayUtils.toObject(albumIds))
				.distinct()
				.map(this::getAlbum)
				.peek(album -> {
					//创建并复制相册数据
					SubjectAlbumDbto copyAlbum = new SubjectAlbumDbto();
					copyAlbum.setAuthorId(copyUserId);
					// Keeps the first author along a chain of copies, so copying a copy credits
					// the original author rather than the person copied from.
					copyAlbum.setOriginalAuthorId(VarUtil.firstNotNull(album.getOriginalAuthorId(), album.getAuthorId()));
					copyAlbum.setTitle(album.getTitle());
					// The cover URL is copied but coverPhotoId is not.
					copyAlbum.setCover(album.getCover());
					SubjectAlbumDbto newAlbum = this.addAlbum(copyAlbum);
					
					//复制相册照片数据
					List<SubjectAlbumPhotoDbto> photos = this.getAlbumPhotoList(album.getId());
					photos.forEach((photo) -> {
						SubjectAlbumPhotoDbto copyPhoto = new SubjectAlbumPhotoDbto();
						copyPhoto.setAuthorId(copyUserId);
						copyPhoto.setOriginalAuthorId(VarUtil.firstNotNull(photo.getOriginalAuthorId(), photo.getAuthorId()));
						// Each copied photo is attached to the new album and owned by the copying
						// user.
						copyPhoto.setAlbumId(newAlbum.getId());
						copyPhoto.setResUrl(photo.getResUrl());
						copyPhoto.setResourseId(photo.getResourseId());
						copyPhoto.setTitle(photo.getTitle());
						copyPhoto.setVideoStatus(photo.getVideoStatus());
						copyPhoto.setCoverResUrl(photo.getCoverResUrl());
						this.addPhoto(copyPhoto);
					});
					
					//重新合计相册的数量和封面
					this.countAlbumCache(newAlbum.getId());
					
					//发送tdt复制行为标记
					tdtActionMarkService.quickSendActionToTdt(copyUserId
							, album.getAuthorId()
							, ActionBehaviourType.copy
							, ActionTargetType.mshowAlbum
							, album.getId());

					//在数据表中标记相关的人与人的复制行为
					subjectUserInteractService.markCopyInteract(copyUserId
							, album.getId()
							, album.getAuthorId()
							, SubjectType.album
							, copyAlbum.getId()
							, copyAlbum.getAuthorId());
				}).count();
	}

	@Override
	public List<SubjectAlbumStatisticsDbto> queryStatisticsByAlbums(Set<Integer> albumIds) {
		return subjectAlbumStatisticsDao.selectByAlbumIds(albumIds);
	}
	
	@Override
	public SubjectAlbumDbto syncCopiedAlbum(int userId, int albumId) {
		
		//检查自己是否复制了同样的玩转吧
		getAlbum(albumId);
		// Keeps a copyFrom relation between this user and the album; if there is none, the user
		// never copied it and the call fails.
		List<SubjectUserInteractDbto> relations = subjectUserInteractService.querySubjectRelation(SubjectType.album, userId, albumId);
		Optional<SubjectUserInteractDbto> anyCopy = relations.stream().filter(relation -> relation.getInteractType().equals(SubjectInteractType.copyFrom)).findAny();
		AssertUtil.assertGetHaveData(anyCopy.isPresent(), "你没有复制相册:[%s]过不可以同步", albumId);
		
		SubjectUserInteractDbto interact = anyCopy.get();
		// The related subject id names the album that is returned.
		Integer copyedSubjectId = interact.getRelatedSubjectId();
		return getAlbum(copyedSubjectId);
	}

	@Override
	public void setAlbumCover(int albumId, int photoId) {
		SubjectAlbumPhotoDbto photo = getPhoto(photoId);
		SubjectAlbumDbto album = new SubjectAlbumDbto();
		
		String resUrl = photo.showRealPhoto();
		album.setCover(resUrl);
		album.setCoverPhotoId(photoId); //相片id相关，删除相片时要清除封面
		
		// setAlbum writes the cover and resyncs the overview.
		setAlbum(albumId, album);
	}

	@Override
	public SubjectAlbumStatisticsDbto getAlbumStatistics(int albumId) {
		SubjectAlbumStatisticsDbto statistics = subjectAlbumStatisticsDao.selectByAlbumId(albumId);
		// Fails with the message when no statistics row exists for the album.
		AssertUtil.assertGetHaveData(statistics != null, "找到相册数据id:[%s]", albumId);
		return statistics;
	}

	@Override
	public List<SubjectAlbumPhotoDbto> getPhotoListByAuthor(int authorId) {
		return subjectAlbumPhotoDao.selectByAuthor(authorId);
	}

	@Override
	public void cancelAlbumTopShow(int albumId) {
		// Clears both top-show fields together.
		subjectAlbumDao.updateAttrNullById(albumId, "topShow", "topShowSorter");
	}
	
}

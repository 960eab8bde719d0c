/*
 * Declares album and photo operations, with default helpers that reduce to abstract calls. Paged
 * helpers bind Section(0, 1) to the current thread, then list, then derive a sorter, so those
 * calls must stay in that order. Id-collection variants gather ids into a Set first. The photo add
 * and delete shortcuts fix reCount to true, and setTopShowInAuthor writes its result through
 * setAlbum.
 */
package com.braletor.mshow.service;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.page.Section;
import com.braletor.framework.util.page.SectionUtil;
import com.braletor.framework.util.sorter.SorterHelper;
import com.braletor.mshow.model.dbto.able.HaveAlbum;
import com.braletor.mshow.model.dbto.site.SubjectAlbumDbto;
import com.braletor.mshow.model.dbto.site.SubjectAlbumPhotoDbto;
import com.braletor.mshow.model.dbto.site.SubjectAlbumStatisticsDbto;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public interface SubjectAlbumService {

	SubjectAlbumDbto getAlbum(int albumId);

	SubjectAlbumPhotoDbto getPhoto(int photoId);

	List<SubjectAlbumPhotoDbto> getAlbumPhotoList(int albumId);

	/**
	 * 创建一个相册内照片的最小排序值
	 */
	default double createMinAlbumPhotoSorter(int albumId) {
		// The section is set on the thread right before getAlbumPhotoList, so that this list call
		// is the one it applies to.
		SectionUtil.threadSection(new Section(0, 1));
		List<SubjectAlbumPhotoDbto> photos = getAlbumPhotoList(albumId);
		// The returned value is whatever SorterHelper.smallerDouble derives from the listed
		// photos' getSorter values.
		return SorterHelper.smallerDouble(photos, SubjectAlbumPhotoDbto::getSorter);
	}

	default List<SubjectAlbumDbto> getAuthorAlbumList(int authorId) {
		return getAuthorAlbumList(authorId, Optional.empty());
	}

	List<SubjectAlbumDbto> getAuthorAlbumList(int authorId, Optional<Boolean> topShow);

	List<SubjectAlbumPhotoDbto> getPhotoListByAuthor(int authorId);

	SubjectAlbumDbto addAlbum(SubjectAlbumDbto album);

	SubjectAlbumDbto setAlbum(int albumId, SubjectAlbumDbto album);

	void delAlbum(int albumId);

	default SubjectAlbumPhotoDbto addPhoto(SubjectAlbumPhotoDbto photo) {
		// The one-argument form always recounts the album.
		return addPhoto(photo, true);
	}

	SubjectAlbumPhotoDbto addPhoto(SubjectAlbumPhotoDbto photo, boolean reCount);

	void delPhoto(int photoId, boolean reCount);

	default void delPhoto(int photoId) {
		// Deleting without a flag always passes reCount true.
		delPhoto(photoId, true);
	}

	void setPhoto(int photoId, String title, Double sorter);

	public List<SubjectAlbumDbto> queryAlbumByIds(Set<Integer> albumIds);

	default public <A> List<SubjectAlbumDbto> queryAlbumByIds(Collection<A> albums, Function<A, Integer> idGetter) {
		// Ids are collected into a Set, so duplicates are queried once.
		Set<Integer> albumIds = albums.stream().map(idGetter).collect(Collectors.toSet());
		return queryAlbumByIds(albumIds);
	}

	List<SubjectAlbumPhotoDbto> queryAlbumPhotoByIds(Set<Integer> photoIds);

	void countAlbumCache(int albumId);

	int copyOtherAlbums(int authorId, int[] albumIds);

	public List<SubjectAlbumStatisticsDbto> queryStatisticsByAlbums(Set<Integer> albumIds);

	default public <A> List<SubjectAlbumStatisticsDbto> queryStatisticsByAlbums(Collection<A> albums,
			Function<A, Integer> idGetter) {
		Set<Integer> albumIds = albums.stream().map(idGetter).collect(Collectors.toSet());
		return queryStatisticsByAlbums(albumIds);
	}

	default public <A extends HaveAlbum> List<SubjectAlbumStatisticsDbto> queryStatisticsByAlbums(Collection<A> albums) {
		return queryStatisticsByAlbums(albums.stream().map(HaveAlbum::showAlbumId).collect(Collectors.toSet()));
	}

	default <A extends HaveAlbum> List<SubjectAlbumStatisticsDbto> queryStatisticsByAlbum(A album) {
		// Stream.of(album) collects to a Set<A>, which picks the HaveAlbum overload rather than
		// the Set<Integer> one.
		return queryStatisticsByAlbums(Stream.of(album).collect(Collectors.toSet()));
	}

	SubjectAlbumDbto syncCopiedAlbum(int authorId, int albumId);

	void setAlbumCover(int albumId, int recommendCoverPhotoId);

	SubjectAlbumStatisticsDbto getAlbumStatistics(int albumId);

	/**
	 * 修改TopShow并更新排序倒序值
	 * 目前只支持topIndex为0
	 */
	default void setTopShowInAuthor(int authorId, int albumId, int topIndex) {
		// Only topIndex 0 passes this assertion.
		AssertUtil.assertSupport(topIndex == 0, "目前只支持topIndex:[%s]为0的写法", topIndex);
		SectionUtil.threadSection(new Section(0, 1));
		List<SubjectAlbumDbto> albums = getAuthorAlbumList(authorId, Optional.of(true));
		// The sorter is the first top-shown album's sorter divided by 1.1. For example, 0.55
		// becomes 0.5, and an empty list or a null sorter gives 1.1 / 1.1 = 1.0.
		Double newSorter = albums.stream().findFirst().map(SubjectAlbumDbto::getTopShowSorter).orElse(1.1d) / 1.1d;
		// The blank bean holds only the sorter and topShow true for setAlbum.
		SubjectAlbumDbto newAlbum = new SubjectAlbumDbto();
		newAlbum.setTopShowSorter(newSorter);
		newAlbum.setTopShow(true);
		setAlbum(albumId, newAlbum);
	}

	void cancelAlbumTopShow(int albumId);

}

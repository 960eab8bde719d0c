package com.braletor.mshow;

import static com.braletor.mshow.model.type.SubjectType.album;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.*;
import com.braletor.framework.core.exception.standard.UnsupportedException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.page.*;
import com.braletor.mshow.model.dbto.site.*;
import com.braletor.mshow.model.type.ResourseType;
import com.braletor.mshow.service.*;

import java.util.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Exercises SubjectAlbumService: albums with their sorters, statistics, overviews, top-show and
 * deletion, then photos with their count, cover, paging, copy and sync. Photos are added as
 * resources first and then linked to an album, and each step relies on the album and photo state
 * left by the steps before it.
 */
class AlbumJobTest extends ServiceTestBase {

	@Autowired SubjectAlbumService albums;
	@Autowired SubjectOverviewService overviews;
	@Autowired ResourseService resourses;

	@BeforeEach
	void clear() {
		clearSite("t_subject_album", "t_subject_album_photo", "t_subject_album_statistics", "t_subject_overview",
				"t_subject_user_interact", "t_mshow_user", "t_resourse");
	}

	/**
	 * With a null author, returns the unsaved object to use as a patch for setAlbum; otherwise
	 * adds the album.
	 */
	SubjectAlbumDbto album(Integer author, String title) {
		SubjectAlbumDbto a = new SubjectAlbumDbto();
		a.setAuthorId(author);
		a.setTitle(title);
		return author == null ? a : albums.addAlbum(a);
	}

	/**
	 * Stores a resource owned by author whose video cover is the url plus ".jpg", then adds a
	 * photo pointing at it.
	 */
	SubjectAlbumPhotoDbto photo(int author, int albumId, ResourseType type, String url) {
		ResourseDbto r = new ResourseDbto();
		r.setOwnerId(author);
		r.setType(type);
		r.setResUrl(url);
		r.setVideoCover(url + ".jpg");
		SubjectAlbumPhotoDbto p = new SubjectAlbumPhotoDbto();
		p.setAlbumId(albumId);
		p.setAuthorId(author);
		p.setResourseId(resourses.addResourse(r).getId());
		return albums.addPhoto(p);
	}

	@Test
	void albumsAddSetTopShowListDelete() {
		SubjectAlbumDbto a = album(1001, "A"), b = album(1001, "B");
		// The first album gets sorter 1.0 and an empty count.
		assertEquals(asList(1.0, 0), asList(a.getSorter(), a.getCount()));
		// A later album sorts below the earlier one.
		assertTrue(b.getSorter() < a.getSorter());
		assertEquals(b.getId(), albums.getAlbumStatistics(b.getId()).getAlbumId());
		assertEquals(2, overviews.queryOverviewsBySubjects(album, new HashSet<>(asList(a.getId(), b.getId()))).size());
		// album(null, ...) is a patch, not a new album.
		assertEquals("A2", albums.setAlbum(a.getId(), album(null, "A2")).getTitle());
		// The new title also reaches the statistics row.
		assertEquals("A2", albums.getAlbumStatistics(a.getId()).getTitle());
		assertEquals(2, albums.queryStatisticsByAlbums(albums.getAuthorAlbumList(1001), SubjectAlbumDbto::getId).size());

		albums.setTopShowInAuthor(1001, a.getId(), 0);
		albums.setTopShowInAuthor(1001, b.getId(), 0);
		List<SubjectAlbumDbto> top = albums.getAuthorAlbumList(1001, Optional.of(true));
		// b was made top later, so it leads the top-show list.
		assertEquals(asList(b.getId(), a.getId()), asList(top.get(0).getId(), top.get(1).getId()));
		albums.cancelAlbumTopShow(b.getId());
		// After b's top-show is cancelled, a alone leads the top-show list and b heads the rest.
		assertEquals(a.getId(), albums.getAuthorAlbumList(1001, Optional.of(true)).get(0).getId());
		assertEquals(b.getId(), albums.getAuthorAlbumList(1001, Optional.of(false)).get(0).getId());
		// A top-show sorter of 1 is unsupported here; this test succeeds only with 0.
		assertThrows(UnsupportedException.class, () -> albums.setTopShowInAuthor(1001, a.getId(), 1));
		assertThrows(BadReqException.class, () -> album(1001, null));
		// Author 999999 does not exist in the PaaS directory, so listing is refused.
		assertThrows(BadReqException.class, () -> albums.getAuthorAlbumList(999999));

		albums.delAlbum(a.getId());
		assertEquals(Status.BadReq.dataDeleted, assertThrows(BadReqException.class, () -> albums.getAlbum(a.getId())).getStatus());
		// The deleted album is left out of an id lookup.
		assertEquals(1, albums.queryAlbumByIds(new HashSet<>(asList(a.getId(), b.getId()))).size());
	}

	@Test
	void photosCountCoverAndCopy() {
		int albumId = album(1001, "A").getId();
		SubjectAlbumPhotoDbto p1 = photo(1001, albumId, ResourseType.photo, "file:/p1.png");
		SubjectAlbumPhotoDbto p2 = photo(1001, albumId, ResourseType.video, "file:/v2.mp4");
		// The video, added later, sorts below the photo and has its video status set.
		assertTrue(p2.getSorter() < p1.getSorter() && p2.getVideoStatus());
		SubjectAlbumDbto a = albums.getAlbum(albumId);
		// Two photos are counted, and the first photo added becomes the cover.
		assertEquals(asList(2, p1.getId(), "file:/p1.png"), asList(a.getCount(), a.getCoverPhotoId(), a.getCover()));
		// 1002 does not own the album, so adding a photo is refused.
		assertThrows(PermissionException.class, () -> photo(1002, albumId, ResourseType.photo, "file:/x.png"));

		SectionUtil.threadSection(new Section(0, 1));
		// With the thread's section set, the album list starts with p2.
		assertEquals(p2.getId(), albums.getAlbumPhotoList(albumId).get(0).getId());
		assertEquals(2, albums.getPhotoListByAuthor(1001).size());
		albums.setPhoto(p1.getId(), "t1", 0.1);
		assertEquals("t1", albums.getPhoto(p1.getId()).getTitle());

		// copy: a new album of the copier with the photos, copy relations both ways, sync finds the copy
		assertEquals(1, albums.copyOtherAlbums(1002, new int[] {albumId, albumId}));
		SubjectAlbumDbto copy = albums.getAuthorAlbumList(1002).get(0);
		// The copy keeps 1001 as original author and takes both photos.
		assertEquals(asList(1001, 2), asList(copy.getOriginalAuthorId(), copy.getCount()));
		// One copy leaves two relation rows.
		assertEquals(2, site.queryForObject("select count(*) from t_subject_user_interact", Integer.class));
		assertEquals(copy.getId(), albums.syncCopiedAlbum(1002, albumId).getId());
		assertThrows(BadReqException.class, () -> albums.syncCopiedAlbum(1001, albumId));

		albums.setAlbumCover(albumId, p2.getId());
		// A video cover's overview picture is its video cover url, the url plus ".jpg" from the
		// photo helper.
		assertEquals("file:/v2.mp4.jpg", overviews.getOverviewsBySubject(album, albumId).getSubjectCover());
		// deleting the cover photo clears the cover and the recount takes the next real photo
		albums.delPhoto(p2.getId());
		a = albums.getAlbum(albumId);
		// The count drops to 1, and the cover returns to p1 and its url.
		assertEquals(asList(1, p1.getId(), "file:/p1.png"), asList(a.getCount(), a.getCoverPhotoId(), a.getCover()));
		assertEquals("file:/p1.png", overviews.getOverviewsBySubject(album, albumId).getSubjectCover());
		assertThrows(BadReqException.class, () -> albums.delPhoto(p2.getId()));
		// The deleted photo is left out of an id lookup.
		assertEquals(1, albums.queryAlbumPhotoByIds(new HashSet<>(asList(p1.getId(), p2.getId()))).size());
		// deleting the last photo, the cover, clears the cover; the next photo added becomes it
		albums.delPhoto(p1.getId());
		assertNull(albums.getAlbum(albumId).getCover());
		// The photo added to the now empty album becomes its cover.
		assertEquals(photo(1001, albumId, ResourseType.photo, "file:/p4.png").getId(), albums.getAlbum(albumId).getCoverPhotoId());
		albums.delAlbum(albumId);
		// Deleting the album takes its photos out of the author's list.
		assertTrue(albums.getPhotoListByAuthor(1001).isEmpty());
	}
}

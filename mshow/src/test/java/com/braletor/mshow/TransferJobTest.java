/*
 * Tests exporting one user's albums, photos, activities, specials and pcard index, importing that
 * data under another user, and then clearing the source user. Each test starts from emptied site
 * tables and a local HTTP server. The transfer service is pointed at that server, so URLs under
 * home stand for pictures hosted elsewhere, while URLs under the object store's home are store
 * pictures. The single test builds data for 1001, reads it, and writes it as JSON into 1002. It
 * then checks that ids, links and picture URLs were remapped, and that clearing 1001 leaves 1002's
 * copies intact.
 */
package com.braletor.mshow;

import static org.junit.jupiter.api.Assertions.*;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.util.oss.OssHelper;
import com.braletor.mshow.model.dbto.site.*;
import com.braletor.mshow.model.dto.multi.MultiContent;
import com.braletor.mshow.model.dto.multi.MultiFactory;
import com.braletor.mshow.model.dto.transfer.MshowTransferData;
import com.braletor.mshow.model.type.ResourseType;
import com.braletor.mshow.model.type.SubjectType;
import com.braletor.mshow.service.*;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.util.*;

import org.junit.jupiter.api.*;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

class TransferJobTest extends ServiceTestBase {

	@Autowired MshowTransferService transfer;
	@Autowired SubjectAlbumService albums;
	@Autowired SubjectSpecialService specials;
	@Autowired SubjectActivityService activitys;
	@Autowired ResourseService resourses;
	@Autowired MshowPcardService pcards;
	@Autowired OssHelper oss;
	HttpServer server;
	String home;

	@BeforeEach
	void setUp() throws Exception {
		clearSite("t_subject_album", "t_subject_album_photo", "t_subject_album_statistics", "t_subject_special",
				"t_subject_special_statistics", "t_subject_activity", "t_subject_activity_statistics", "t_subject_overview",
				"t_resourse", "t_mshow_pcard", "t_mshow_pcard_statistics", "t_mshow_user");
		// The server answers any request with "picture " plus the request URI, so every fetch of a
		// URL under home returns some bytes.
		server = serve(uri -> ("picture " + uri).getBytes());
		home = home(server) + "/";
		// setField writes the private field directly, making this server the service's only
		// resource host for the coming transfer calls.
		ReflectionTestUtils.setField(transfer, "resourseHosts", new String[] { home });
	}

	@AfterEach
	void stop() {
		// Stopping with no delay frees the server before the next setUp starts a new one.
		server.stop(0);
	}

	/**
	 * The resource must be added first, because the album photo stores that resource's generated
	 * id; both rows belong to author 1001.
	 */
	SubjectAlbumPhotoDbto photo(int albumId, String url) {
		ResourseDbto res = new ResourseDbto();
		res.setOwnerId(1001);
		res.setType(ResourseType.photo);
		res.setResUrl(url);
		SubjectAlbumPhotoDbto photo = new SubjectAlbumPhotoDbto();
		photo.setAlbumId(albumId);
		photo.setAuthorId(1001);
		photo.setResourseId(resourses.addResourse(res).getId());
		return albums.addPhoto(photo);
	}

	/**
	 * Builds a three-part content: part 0 is a picture, part 1 links the given subject, and part 2
	 * links goods 99, which the import is expected to leave with null type and id.
	 */
	static String multi(String url, SubjectType type, int id) {
		return String.format("[{\"type\":\"picture\",\"url\":\"%s\"},{\"type\":\"subject\",\"subject\":{\"subjectType\":\"%s\",\"subjectId\":%d}},"
				+ "{\"type\":\"subject\",\"subject\":{\"subjectType\":\"goods\",\"subjectId\":99}}]", url, type, id);
	}

	@Test
	void userDataIsReadWrittenIntoAnotherUserAndCleared() {
		SubjectAlbumDbto a1 = new SubjectAlbumDbto(), a2 = new SubjectAlbumDbto();
		a1.setAuthorId(1001);
		a1.setTitle("相册一");
		a2.setAuthorId(1001);
		a2.setTitle("相册二");
		int album1 = albums.addAlbum(a1).getId(), album2 = albums.addAlbum(a2).getId();
		// One photo comes from the test server and one from the store, so both URL kinds go
		// through the transfer.
		photo(album1, home + "a.png");
		String kept = oss.getServerHome() + "kept.png";
		photo(album1, kept);
		SubjectActivityDbto act = new SubjectActivityDbto();
		act.setAuthorId(1001);
		act.setTitle("预告");
		// The activity links album1, to check that the link is rewritten to the new album's id.
		act.setMultiContent(multi(kept, SubjectType.album, album1));
		activitys.addActivity(act);
		SubjectSpecialDbto sp = new SubjectSpecialDbto();
		sp.setAuthorId(1001);
		sp.setTitle("故事");
		sp.setMultiContent(multi(home + "b.png", SubjectType.album, album1));
		int special = specials.addSpecial(sp).getId();
		// Accepted before the read; the later refuse update checks that clearing reaches specials
		// in another state as well.
		site.update("update t_subject_special set f_inspect_status='accept'");
		// card2 belongs to 1002 and is the target that card1's index content is copied into.
		int card1 = pcards.addPcardBasic(1001, new Date()).getId(), card2 = pcards.addPcardBasic(1002, new Date()).getId();
		MshowPcardDbto index = new MshowPcardDbto();
		index.setMultiContent(multi(kept, SubjectType.special, special));
		pcards.setPcard(card1, index);

		MshowTransferData data = transfer.readUserMshowData(1001);
		assertEquals(2, data.getAlbums().size());
		assertEquals(2, data.getPhotos().size());
		assertEquals(1, data.getActivitys().size());
		assertEquals(1, data.getSpecials().size());
		assertNotNull(data.getPcardIndex());

		// Malformed JSON must raise BadReqException; the later count of exactly 2 albums for 1002
		// shows that this call added none.
		assertThrows(BadReqException.class, () -> transfer.writeMshowToUser(1002, "{albums:"));
		transfer.writeMshowToUser(1002, new Gson().toJson(data));

		List<SubjectAlbumDbto> newAlbums = albums.getAuthorAlbumList(1002);
		assertEquals(2, newAlbums.size());
		// Albums are found by title, because the import gives them new ids.
		SubjectAlbumDbto newAlbum1 = newAlbums.stream().filter(a -> a.getTitle().equals("相册一")).findFirst().get();
		// the source order by sorter (the later album first) is kept
		assertEquals(1.1, newAlbum1.getSorter());
		assertEquals(1.0, newAlbums.stream().filter(a -> a != newAlbum1).findFirst().get().getSorter());
		assertFalse(Arrays.asList(album1, album2).contains(newAlbum1.getId()));
		// A count of 2 shows both of album1's photos landed in its copy.
		assertEquals(2, albums.getAlbum(newAlbum1.getId()).getCount());
		List<SubjectAlbumPhotoDbto> newPhotos = albums.getPhotoListByAuthor(1002);
		assertEquals(2, newPhotos.size());
		newPhotos.forEach(p -> assertEquals(newAlbum1.getId(), p.getAlbumId()));
		List<ResourseDbto> newRes = resourses.getListByOwner(1002, EnumSet.of(ResourseType.photo));
		// The test-server photo is expected to be re-hosted: its new URL lies under the store
		// home, originUrl keeps the old URL, and history is set.
		ResourseDbto moved = newRes.stream().filter(r -> r.getOriginUrl().equals(home + "a.png")).findFirst().get();
		assertTrue(oss.matchServerHome(moved.getResUrl()));
		assertTrue(moved.getHistory());
		// The store photo keeps its URL unchanged.
		assertTrue(newRes.stream().anyMatch(r -> r.getResUrl().equals(kept)));
		String actMulti = activitys.getAuthorActivityList(1002).get(0).getMultiContent();
		// Part 1 of the activity content now points at the new album.
		assertEquals(newAlbum1.getId(), MultiFactory.parse(actMulti).get(1).getSubject().getSubjectId());

		SubjectSpecialDbto newSpecial = specials.getAuthorSpecialList(1002, Optional.empty(), Optional.empty()).get(0);
		MultiContent parts = MultiFactory.parse(newSpecial.getMultiContent());
		assertTrue(oss.matchServerHome(parts.get(0).getUrl()));
		assertEquals(newAlbum1.getId(), parts.get(1).getSubject().getSubjectId());
		// The goods 99 link is kept as a part but emptied.
		assertNull(parts.get(2).getSubject().getSubjectId());
		assertNull(parts.get(2).getSubject().getSubjectType());
		MultiContent card2Home = MultiFactory.parse(pcards.getPcard(card2).getMultiContent());
		// card2's index now links the new special, and its store picture URL is unchanged.
		assertEquals(newSpecial.getId(), card2Home.get(1).getSubject().getSubjectId());
		assertEquals(kept, card2Home.get(0).getUrl());

		// a hidden special is cleared too
		site.update("update t_subject_special set f_inspect_status='refuse' where f_author_id=1001");
		transfer.clearUserMshowData(1001);
		assertTrue(albums.getAuthorAlbumList(1001).isEmpty());
		assertTrue(albums.getPhotoListByAuthor(1001).isEmpty());
		assertTrue(activitys.getAuthorActivityList(1001).isEmpty());
		assertTrue(specials.getAuthorSpecialList(1001, Optional.empty(), Optional.empty()).isEmpty());
		// Both of 1001's resources remain as rows, flagged with f_ignore_status=1 rather than
		// deleted.
		assertEquals(2, site.queryForObject("select count(*) from t_resourse where f_owner_id=1001 and f_ignore_status=1", Integer.class));
		// card1 stays, with its content emptied to "[]".
		assertEquals("[]", pcards.getPcard(card1).getMultiContent());
		// Clearing 1001 leaves the copies made for 1002 in place.
		assertEquals(2, albums.getAuthorAlbumList(1002).size());
	}
}

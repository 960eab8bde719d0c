/*
 * Provides diary reads, writes and deletes by delegating to SubjectDiaryDao, passing message
 * templates for missing ids. Copying builds new diaries for another user from existing ones and
 * stores each through addDiary.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.bean.VarUtil;
import com.braletor.mshow.dao.site.SubjectDiaryDao;
import com.braletor.mshow.model.dbto.site.SubjectDiaryDbto;
import com.braletor.mshow.service.SubjectDiaryService;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * @ClassName:	SubjectDiaryServiceImpl   
 * @Description:	日志实现服务
 */
@Component
public class SubjectDiaryServiceImpl implements SubjectDiaryService {
	@Autowired
	private SubjectDiaryDao subjectDiaryDao;

	@Override
	public SubjectDiaryDbto getDiary(int diaryId) {
		return subjectDiaryDao.selectHaveDataById(diaryId, "找到不SubjectDiary数据id:[%s]");
	}

	@Override
	public List<SubjectDiaryDbto> getContactsDiaryList(int authorId) {
		return subjectDiaryDao.selectByAuthor(authorId);
	}

	@Override
	public SubjectDiaryDbto addDiary(SubjectDiaryDbto diary) {
		AssertUtil.assertSupport(diary.getId() == null, "diary中不允许有id");
		subjectDiaryDao.insert(diary);
		// Relies on insert filling in the id, then rereads the row through getDiary so the stored
		// record is returned.
		return getDiary(diary.getId());
	}

	@Override
	public void setDiary(int diaryId, SubjectDiaryDbto diary) {
		subjectDiaryDao.updateHaveDataById(diaryId,diary,"找到SubjectDiary数据id:[%s]");
	}

	@Override
	public void delDiary(int diaryId) {
		subjectDiaryDao.deleteHaveDataById(diaryId, "日志:[%s]不存在不能删除");
	}

	@Override
	public List<SubjectDiaryDbto> queryDiaryByIds(Set<Integer> diaryIds) {
		return subjectDiaryDao.selectByIds(diaryIds);
	}

	/**
	 * Transactional, so the copies made in one call are committed together.
	 */
	@Transactional
	@Override
	public void copyOtherDiarys(int copyUserId, int[] diaryIds) {
		// Drops duplicate ids, loads each diary and skips those the target user already owns. For
		// example, ids {3,3,5} with diary 5 owned by copyUserId copy only diary 3. All loading
		// finishes before any insert.
		Stream.of(ArrayUtils.toObject(diaryIds)).distinct()
			  .map(diaryId -> getDiary(diaryId))
			  .filter(diary -> diary.getAuthorId() != copyUserId)
			  .collect(Collectors.toList())
			  .forEach(diary -> {
				  SubjectDiaryDbto copyDiary = new SubjectDiaryDbto();
				  copyDiary.setAuthorId(copyUserId);
				  // Keeps the first author: an existing originalAuthorId carries over, otherwise
				  // the source's authorId is recorded.
				  copyDiary.setOriginalAuthorId(VarUtil.firstNotNull(diary.getOriginalAuthorId(),diary.getAuthorId()));
				  copyDiary.setTitle(diary.getTitle());
				  copyDiary.setMutliContent(diary.getMutliContent());
				  copyDiary.valiInsert();
				  addDiary(copyDiary);
			  });
	}

}

package com.braletor.mshow.service;

import com.braletor.mshow.model.dbto.site.SubjectDiaryDbto;

import java.util.List;
import java.util.Set;

/**
 * Diary operations keyed by diary id or author id, including copying diaries from other authors.
 */
public interface SubjectDiaryService {

	/**
	 * 获取日志
	 * @param diaryId
	 * @return
	 */
	public SubjectDiaryDbto getDiary(int diaryId);

	/**
	 * 获取联系人的日志列表
	 * @param authorId
	 * @return
	 */
	public List<SubjectDiaryDbto> getContactsDiaryList(int authorId);

	/**
	 * 添加日志
	 * @param diary
	 * @return
	 */
	public SubjectDiaryDbto addDiary(SubjectDiaryDbto diary);

	/**
	 * 写入日志
	 * @param diaryId
	 * @param diary
	 */
	public void  setDiary(int diaryId,SubjectDiaryDbto diary);

	/**
	 * 删除日志
	 * @param diaryId
	 */
	public void delDiary(int diaryId);

	/**
	 * 查询日志列表
	 * @param diaryIds
	 * @return
	 */
	public List<SubjectDiaryDbto> queryDiaryByIds(Set<Integer> diaryIds);

	/**
	 * 复制其他作者的日志列表
	 * @param copyUserId
	 * @param diaryIds
	 */
	public void copyOtherDiarys(int copyUserId,int[] diaryIds);

}

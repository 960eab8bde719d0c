/*
 * Declares how a user's interactions with subjects are recorded and read. Subjects include
 * specials, albums, goods, activities and album photos, and each interaction carries a
 * SubjectInteractType. Implementations supply the storage-backed queries and the interact/cancel
 * pairs. The one default method builds per-subject summaries on top of querySubjectsRelation, so
 * it depends on that query returning every interaction row for the given subject ids.
 */
package com.braletor.mshow.service;

import com.braletor.mshow.model.dbto.site.SubjectUserInteractDbto;
import com.braletor.mshow.model.dto.SubjectUserRealtionDto;
import com.braletor.mshow.model.type.SubjectInteractType;
import com.braletor.mshow.model.type.SubjectType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public interface SubjectUserInteractService
{

    /**
     * 查询用户点赞收藏数据
     */
    List<SubjectUserInteractDbto> queryByUserId(SubjectType subjectType,SubjectInteractType interactType, int userId);

    List<SubjectUserInteractDbto> querySubjectRelation(SubjectType subjectType,int userId,int subjectId);


    List<SubjectUserInteractDbto> querySubjectsRelation(SubjectType subjectType, int userId, Set<Integer> subjectIds);

    /**
     * Groups the rows from querySubjectsRelation by subject id and emits one DTO per subject,
     * holding all of that user's interact types for it. Subjects with no rows are absent from the
     * result, and the list comes back in no particular order. For example, rows (5, A), (7, B) and
     * (5, C) give two DTOs: subject 5 with A and C in sorted order, and subject 7 with B.
     */
    default List<SubjectUserRealtionDto> querySubjectsRelationArray(SubjectType subjectType, int userId, Set<Integer> subjectIds){
        List<SubjectUserInteractDbto> interacts = querySubjectsRelation(subjectType, userId, subjectIds);
        //key->subjectId value->List<SubjectUserInteractDbto>
        Map<Integer, List<SubjectUserInteractDbto>> groupBySubject = interacts.stream()
                .collect(Collectors.groupingBy(SubjectUserInteractDbto::getSubjectId, Collectors.toList()));
        List<SubjectUserRealtionDto> relations = new ArrayList<>();
        for(Map.Entry<Integer,List<SubjectUserInteractDbto>> entry:groupBySubject.entrySet()){
            Integer subjectId = entry.getKey();
            List<SubjectUserInteractDbto> subjectInteracts = entry.getValue();
            SubjectUserRealtionDto realtion = new SubjectUserRealtionDto();
            // Sorting by SubjectInteractType's natural order makes each relations list independent
            // of the row order the query returned.
            realtion.setRelations(subjectInteracts.stream().map(SubjectUserInteractDbto::getInteractType).sorted().collect(Collectors.toList()));
            // The userId comes from the argument rather than the rows, since every row was fetched
            // for that user.
            realtion.setSubjectId(subjectId);realtion.setUserId(userId);
            relations.add(realtion);
        }
        return relations;
    }


    /**
     * 用户对专场进行交互动作
     */
    int interactSpecial(int userId,int subjectId, SubjectInteractType interactType);

    //用户对相册进行点赞
    int interactAlbum(int userId,int albumId,SubjectInteractType interactType);

    //用户对商品进行点赞
    int interactGoods(int userId,int goodsId, SubjectInteractType interactType);

    int interactActivity(int userId,int activityId,SubjectInteractType interactType);

    //用户对相册照片进行点赞
    void interactAlbumPhoto(int userId,int photoId,SubjectInteractType interactType);

    //取消对专场点赞/取消
    int cancelInteractSpecial(int userId,int specialId,SubjectInteractType interactType);

    //取消对相册点赞
    int cancelInteractAlbum(int userId,int albumId,SubjectInteractType interactType);

    //取消对商品点赞
    int cancelInteractGoods(int userId,int goodsId,SubjectInteractType interactType);

    int cancelInteractActivity(int userId,int activityId,SubjectInteractType interactType);

    //取消对相册照片点赞
    void cancelInteractAlbumPhoto(int userId, int photoId, SubjectInteractType interactType);


    void markCopyInteract(int actionUserId, int subjectId, int subjectAuthorId, SubjectType subjectType, int newSubjectId, int newSubjectAuthorId);

    void markBrowseAction(SubjectType subjectType,int subjectId);


    List<SubjectUserInteractDbto> queryRelationByTypeSubject(SubjectInteractType subjectInteractType,SubjectType subjectType, int subjectId);
}

/*
 * Copies one user's media-show content (card index, activities, specials, albums and photos) into
 * a transfer tree, writes such a tree into another user's account, and clears a user's content.
 * Writing follows a set order. Albums, photos, activities and specials are created first, and each
 * new id is recorded in a SubjectMapper under the old one. Only then are the multi-content blobs
 * of the new activities, specials and card rewritten, so that their subject and resource
 * references point at the copies. Resource URLs on a listed media-show host are re-uploaded to
 * current storage, both during that rewrite and when photos are created.
 */
package com.braletor.mshow.service.impl;

import com.braletor.framework.model.dbto.style1.AbstractDbtoEntity;
import com.braletor.framework.model.dbto.style1.DbtoIntEntity;
import com.braletor.framework.util.log.Event5WBuilder;
import com.braletor.framework.util.oss.OssHelper;
import com.braletor.framework.util.string.RegexUtil;
import com.braletor.mshow.model.dbto.site.MshowPcardDbto;
import com.braletor.mshow.model.dbto.site.ResourseDbto;
import com.braletor.mshow.model.dbto.site.SubjectActivityDbto;
import com.braletor.mshow.model.dbto.site.SubjectAlbumDbto;
import com.braletor.mshow.model.dbto.site.SubjectAlbumPhotoDbto;
import com.braletor.mshow.model.dbto.site.SubjectSpecialDbto;
import com.braletor.mshow.model.dto.multi.MultiFactory;
import com.braletor.mshow.model.dto.multi.SubjectContent;
import com.braletor.mshow.model.dto.transfer.MshowTransferData;
import com.braletor.mshow.model.dto.transfer.SubjectKeyDto;
import com.braletor.mshow.model.dto.transfer.SubjectMapper;
import com.braletor.mshow.model.type.ResourseType;
import com.braletor.mshow.model.type.SubjectType;
import com.braletor.mshow.service.MshowPcardService;
import com.braletor.mshow.service.MshowTransferService;
import com.braletor.mshow.service.ResourseService;
import com.braletor.mshow.service.SubjectActivityService;
import com.braletor.mshow.service.SubjectAlbumService;
import com.braletor.mshow.service.SubjectSpecialService;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class MshowTransferServiceImpl implements MshowTransferService
{
    @Autowired
    private MshowPcardService mshowPcardService;
    @Autowired
    private SubjectActivityService subjectActivityService;
    @Autowired
    private SubjectSpecialService subjectSpecialService;
    @Autowired
    private SubjectAlbumService subjectAlbumService;
    /**
     * Hosts whose resources are copied into current storage during a transfer; a URL on any other
     * foreign host is kept unchanged.
     */
    @Value("${mshow.resourse.hosts}")
    private String[] resourseHosts;
    @Autowired
    private OssHelper ossHelper;
    @Autowired
    private ResourseService resourseService;

    private Logger logger = LogManager.getLogger(MshowTransferServiceImpl.class);

    @Override
    public void writeMshowToUser(int userId, String mshowTransfer) {
        //资源复写替换器
        Function<String, String> resourseTransfer = (res)->{
            // A null URL passes through. A URL whose host equals the current server home is kept.
            // A URL on one of resourseHosts is uploaded, and the new address is returned. Any
            // other URL is kept as it is.
            if(res == null){
                return res;
            }else {
                String resHost = RegexUtil.getUrlHost(res);
                String currHost = ossHelper.getServerHome();
                // Resources already on this server are not copied a second time.
                if (currHost.equals(resHost)) {
                    return res;
                } else {
                    boolean mshowHost = ArrayUtils.contains(resourseHosts, resHost);
                    if (mshowHost) {
                        // The uploaded reference is turned into a full address through
                        // assemServerHome, and the debug event records both the old address and
                        // the new one.
                        String newRes = ossHelper.assemServerHome(ossHelper.uploadRes(res));
                        Event5WBuilder event = Event5WBuilder.event(1, "reSaveResourse")
                                .why("媒体秀不同的域复制资源")
                                .result("新地址是:[%s]", newRes)
                                .what("需要复制的原地址:[%s]", res);
                        logger.debug(event);
                        return newRes;
                    }else{
                        return res;
                    }
                }
            }
        };
        //主题部分复写替换器
        Function<BiFunction<SubjectType,Integer,SubjectKeyDto>,Function<SubjectContent,SubjectContent>> subjectContentTransferHolder = (subjectHolder)->{
            return (oldSubjectContent)->{
                // Works on a copy so the source content is not changed. If the mapper knows the
                // old type and id, only the id is replaced and the type is kept. Otherwise both
                // are set to null, which drops a link to a subject that was not transferred.
                SubjectContent newSubjectContent = oldSubjectContent.copy();
                SubjectKeyDto subject = subjectHolder.apply(oldSubjectContent.getSubjectType(), oldSubjectContent.getSubjectId());
                if(subject != null){
                    newSubjectContent.setSubjectId(subject.getSubjectId());
                } else {
                    newSubjectContent.setSubjectId(null);
                    newSubjectContent.setSubjectType(null);
                }
                return newSubjectContent;
            };
        };

        //主题复写映射器
        SubjectMapper subjectMapper = new SubjectMapper();
        // Reads subjectMapper when it is called, not when it is created, so callers see only the
        // mappings already put. For this reason multi content is rewritten only after all subjects
        // are saved.
        BiFunction<SubjectType, Integer, SubjectKeyDto> oldNewSubjectMapper = (type, id)->subjectMapper.getSubject(type,id);

        //多功能模块复写替换器
        Function<String,String> multiTryTransfer  = (oldMulti) ->{
            // Null multi content stays null. Otherwise MultiFactory.deepCopy builds a copy,
            // sending every resource through resourseTransfer and every subject reference through
            // the old-to-new mapper.
            return (oldMulti == null) ? oldMulti :
                    MultiFactory.deepCopy(oldMulti,resourseTransfer,subjectContentTransferHolder.apply(oldNewSubjectMapper));
        };

        //源媒体树转目标媒体树
        MshowTransferData tree = MshowTransferData.fromJson(mshowTransfer);

        //保存相册(以排序与id相反的顺序)
        List<SubjectAlbumDbto> albums = tree.getAlbums();
        // Stream.sorted is stable, so sorting by id descending and then by sorter ascending gives
        // sorter order, with ties broken by the higher id first. For example, (id 3, sorter 2),
        // (id 5, sorter 1) and (id 4, sorter 1) come out as 5, 4, 3.
        albums = albums.stream().sorted(Comparator.comparing(DbtoIntEntity::getId).reversed()).
                sorted(Comparator.comparing(SubjectAlbumDbto::getSorter)).collect(Collectors.toList());
        // New sorters grow by a factor of 1.1 per album (1.0, 1.1, 1.21 and so on), which keeps
        // the order just computed.
        Double sorter = 1.0D;
        for(SubjectAlbumDbto album : albums){
            SubjectAlbumDbto newAlbum = new SubjectAlbumDbto();
            newAlbum.setAuthorId(userId);
            newAlbum.setOriginalAuthorId(userId);
            newAlbum.setTitle(album.getTitle());
            newAlbum.setSorter(sorter);
            // addAlbum returns the saved album, and its id is recorded against the old album id so
            // that photos and multi content can be redirected to it.
            newAlbum = subjectAlbumService.addAlbum(newAlbum);
            sorter = sorter * 1.1D;

            //加入到映射
            subjectMapper.putSubjectMapper(SubjectType.album,album.getId(),SubjectType.album,newAlbum.getId());
        }

        //保存照片(根据相册id分组,以排序与id相反的顺序)
        List<SubjectAlbumPhotoDbto> photos = tree.getPhotos();
        // Photos whose old album was not transferred are dropped. The rest are grouped by old
        // album id, so each new album gets its own sorter sequence starting at 1.0.
        photos.stream().filter(albumPhoto->subjectMapper.getSubject(SubjectType.album,albumPhoto.getAlbumId()) != null).
                collect(Collectors.groupingBy(SubjectAlbumPhotoDbto::getAlbumId)).forEach((albumId,albumPhotos)->{
            // Same ordering as albums: sorter ascending, ties by higher id first. All photos in a
            // group share the old album id, and groupingBy never yields an empty group, so the new
            // album id is then looked up from the first photo.
            albumPhotos = albumPhotos.stream().sorted(Comparator.comparing(DbtoIntEntity::getId).reversed()).
                    sorted(Comparator.comparing(SubjectAlbumPhotoDbto::getSorter)).collect(Collectors.toList());
            //建新资源
            albumId = subjectMapper.getSubject(SubjectType.album,albumPhotos.get(0).getAlbumId()).getSubjectId();
            Double albumPhotoSorter = 1.0D;
            for(SubjectAlbumPhotoDbto photo : albumPhotos){
                ResourseDbto resourse = new ResourseDbto();
                // Each photo gets a new resource owned by the target user. The resource keeps the
                // source URL as origin and the rewritten URL as resUrl, and the video status
                // chooses the video or photo type.
                resourse.setHistory(true);
                resourse.setOriginUrl(photo.getResUrl());
                resourse.setOwnerId(userId);
                resourse.setResUrl(resourseTransfer.apply(photo.getResUrl()));
                resourse.setType(photo.getVideoStatus() ? ResourseType.video : ResourseType.photo);
                ResourseDbto newResourse = resourseService.addResourse(resourse);

                //建相片
                SubjectAlbumPhotoDbto newPhoto = new SubjectAlbumPhotoDbto();
                newPhoto.setAuthorId(userId);
                newPhoto.setOriginalAuthorId(userId);
                newPhoto.setTitle(photo.getTitle());
                newPhoto.setSorter(albumPhotoSorter);
                newPhoto.setAlbumId(albumId);
                newPhoto.setResourseId(newResourse.getId());
                newPhoto = subjectAlbumService.addPhoto(newPhoto,false);
                logger.debug("向相册:{}中导入相片:{}({})",albumId,newPhoto.getTitle(),newPhoto.getId());

                albumPhotoSorter = albumPhotoSorter*1.1D;
            }
            // The album cache count is refreshed once per album, after all of its photos have been
            // added.
            subjectAlbumService.countAlbumCache(albumId);
        });

        //保存预告
        List<SubjectActivityDbto> activitys = tree.getActivitys();
        // Activities are copied whole, in creation-date order, so their multi content still holds
        // old references until the rewrite pass below.
        activitys = activitys.stream().sorted(Comparator.comparing(AbstractDbtoEntity::getCreateDate)).collect(Collectors.toList());
        sorter = 1.0D;
        for(SubjectActivityDbto activity : activitys){
            SubjectActivityDbto newActivity = activity.copy();
            newActivity.setAuthorId(userId);
            newActivity.setOriginalAuthorId(userId);
            newActivity = subjectActivityService.addActivity(newActivity);
            sorter = sorter / 1.1D;

            //加入到映射
            subjectMapper.putSubjectMapper(SubjectType.activity,activity.getId(),SubjectType.activity,newActivity.getId());
        }

        //保存故事
        List<SubjectSpecialDbto> specials = tree.getSpecials();
        // Specials keep only the title and the raw multi content. As with activities, the
        // references inside that content are rewritten later.
        specials = specials.stream().sorted(Comparator.comparing(AbstractDbtoEntity::getCreateDate)).collect(Collectors.toList());
        sorter = 1.0D;
        for(SubjectSpecialDbto special : specials){
            SubjectSpecialDbto newSpecial = new SubjectSpecialDbto();
            newSpecial.setAuthorId(userId);
            newSpecial.setOriginalAuthorId(userId);
            newSpecial.setTitle(special.getTitle());
            newSpecial.setMultiContent(special.getMultiContent());
            newSpecial = subjectSpecialService.addSpecial(newSpecial);
            sorter = sorter / 1.1D;

            //加入到映射
            subjectMapper.putSubjectMapper(SubjectType.special,special.getId(),SubjectType.special,newSpecial.getId());
        }

        //多功能模块主题信息再次替换
        subjectMapper.getSubjects().stream().collect(Collectors.groupingBy(SubjectKeyDto::getSubjectType)).
                forEach((type, subjects) -> {
            // Only the special and activity groups are rewritten; album entries have no case and
            // are skipped. Records are fetched by the ids held in the mapper's keys. A rewrite
            // that yields non-null content is written back through a fresh entity that carries
            // only the multi content.
            switch (type){
                case special:{
                    List<SubjectSpecialDbto> subjectSpecials = subjectSpecialService.querySpecialByIds(subjects,
                            SubjectKeyDto::getSubjectId);
                    for(SubjectSpecialDbto special : subjectSpecials){
                        String multi = special.getMultiContent();
                        SubjectSpecialDbto newSpecial = new SubjectSpecialDbto();

                        String newMulti = multiTryTransfer.apply(multi);
                        if(newMulti != null){
                            newSpecial.setMultiContent(newMulti);
                            subjectSpecialService.setSpecial(special.getId(),newSpecial);
                        }
                    }
                }
                break;
                case activity:{
                    List<SubjectActivityDbto> subjectActivitys = subjectActivityService.queryActivityByIds(subjects,
                            SubjectKeyDto::getSubjectId);
                    for(SubjectActivityDbto activity : subjectActivitys){
                        String multi = activity.getMultiContent();
                        SubjectActivityDbto newActivity = new SubjectActivityDbto();

                        String newMulti = multiTryTransfer.apply(multi);
                        if(newMulti != null){
                            newActivity.setMultiContent(newMulti);
                            subjectActivityService.setActivity(activity.getId(),newActivity);
                        }
                    }
                }
                break;
            }
        });

        //名片主页最后更新,需要保持相关资源再主页中
        MshowPcardDbto pcard = mshowPcardService.queryUserPcard(userId);
        // The card index is rewritten last so that every subject and resource it refers to already
        // has its new id. Nothing is written if the target user has no card or the tree has no
        // index.
        String multi = tree.getPcardIndex();
        if(pcard != null && multi != null) {
            MshowPcardDbto newPcard = new MshowPcardDbto();

            String newMulti = multiTryTransfer.apply(multi);
            newPcard.setMultiContent(newMulti);
            mshowPcardService.setPcard(pcard.getId(), newPcard);
        }
    }

    @Override
    public MshowTransferData readUserMshowData(int userId) {
        // Collects the user's data into the MshowTransferData type that writeMshowToUser parses
        // back from JSON. If the user has no card, the index is left unset.
        MshowTransferData data = new MshowTransferData();

        //获取名片
        MshowPcardDbto pcard = mshowPcardService.queryUserPcard(userId);
        if(pcard != null) {
            data.setPcardIndex(pcard.getMultiContent());
        }

        //获取预告列表内容
        List<SubjectActivityDbto> activitys = subjectActivityService.getAuthorActivityList(userId);
        data.setActivitys(activitys);

        //获取故事列表内容
        List<SubjectSpecialDbto> specials = subjectSpecialService.getAuthorSpecialListCanShow(userId);
        // Export uses the can-show special list, while clearing below fetches the author's full
        // special list.
        data.setSpecials(specials);

        //获取相册列表内容
        List<SubjectAlbumDbto> albums = subjectAlbumService.getAuthorAlbumList(userId);
        data.setAlbums(albums);

        //获取照片列表内容
        List<SubjectAlbumPhotoDbto> photos = subjectAlbumService.getPhotoListByAuthor(userId);
        data.setPhotos(photos);

        return data;
    }

    @Override
    public void clearUserMshowData(int userId) {
        //数据库
        List<ResourseDbto> resourses = resourseService.getListByOwner(userId, Stream.of(ResourseType.values()).collect(Collectors.toSet()));
        // Resources of every ResourseType owned by the user are passed one by one to
        // ignoreResourse.
        resourses.forEach(resourse -> resourseService.ignoreResourse(resourse.getId()));

        List<SubjectActivityDbto> activitys = subjectActivityService.getAuthorActivityList(userId);
        activitys.forEach((activity)->subjectActivityService.delActivity(activity.getId()));

        List<SubjectSpecialDbto> specials = subjectSpecialService.getAuthorSpecialList(userId, Optional.empty(), Optional.empty());
        specials.forEach((special) -> subjectSpecialService.delSpecial(special.getId()));

        List<SubjectAlbumPhotoDbto> photos = subjectAlbumService.getPhotoListByAuthor(userId);
        // Photos are removed before the albums that hold them.
        photos.forEach((photo) -> subjectAlbumService.delPhoto(photo.getId(),false));

        List<SubjectAlbumDbto> albums = subjectAlbumService.getAuthorAlbumList(userId);
        albums.forEach((album)->subjectAlbumService.delAlbum(album.getId()));

        MshowPcardDbto pcard = mshowPcardService.queryUserPcard(userId);
        if(pcard != null) {
            // The card row is kept, and its content is replaced with createBasicContent, so the
            // user still has a card afterwards.
            mshowPcardService.setPcard(pcard.getId(), new MshowPcardDbto().createBasicContent());
        }
    }
}

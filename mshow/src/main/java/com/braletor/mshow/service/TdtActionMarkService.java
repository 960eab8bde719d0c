/*
 * Sends user actions to the action store through sendActionToTdt, which implementations supply.
 * The default helpers build a complete MshowUserActionMto from raw ids and enums, with a fresh
 * random UUID, the current time and a readable description. They forward it only when both user
 * ids are known; otherwise they log an info event instead.
 */
package com.braletor.mshow.service;

import com.braletor.framework.util.log.Event5WBuilder;
import com.braletor.mshow.model.dto.MshowUserActionMto;
import com.braletor.mshow.model.type.ActionBehaviourType;
import com.braletor.mshow.model.type.ActionTargetType;

import java.util.Date;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 将动作保存到tdt中
 *
 */
public interface TdtActionMarkService
{
    /**
     * An interface field, so it is implicitly a public static final logger shared by all
     * implementations.
     */
    Logger logger = LogManager.getLogger(TdtActionMarkService.class);

    void sendActionToTdt(MshowUserActionMto action);

    /**
     * The action is built before the null check, so behaviour and targetType must be non-null even
     * on the skip path, or getTitle throws. A null targetKey becomes the text "null" in the stored
     * key. In the description, passiveUserId fills the first user placeholder and initiateUserId
     * the second.
     */
    default void quickSendActionToTdt(Integer passiveUserId, Integer initiateUserId, ActionBehaviourType behaviour, ActionTargetType targetType, Integer targetKey){
        String actionDesc = String.format("用户(%s) %s 了 用户(%s) 的 %s(%s)", passiveUserId, behaviour.getTitle(), initiateUserId, targetType.getTitle(), targetKey);
        MshowUserActionMto action = new MshowUserActionMto(UUID.randomUUID().toString(), new Date(), passiveUserId, initiateUserId, behaviour, targetType, String.valueOf(targetKey), actionDesc);
        if(passiveUserId!=null&&initiateUserId!=null){
            sendActionToTdt(action);
        }else {
            logger.info(Event5WBuilder.event(2,"skipSendAction")
                    .what("忽略%s %s(%s)行为", behaviour, targetType, targetKey)
                    .why("passiveUserId:[%s],initiateUserId:[%s]有空的情况",passiveUserId,initiateUserId)
            );
        }
    }

    /**
     * When explain is false, the call does nothing and nothing is logged.
     */
    default void quickSendActionToTdt(boolean explain,Integer passiveUserId, Integer initiateUserId, ActionBehaviourType behaviour, ActionTargetType targetType, Integer targetKey){
        if(explain){
            quickSendActionToTdt(passiveUserId,initiateUserId,behaviour,targetType,targetKey);
        }
    }
}

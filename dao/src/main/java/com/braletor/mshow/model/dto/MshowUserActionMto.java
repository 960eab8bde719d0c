/*
 * Holds one user action as a message to be queued. Every field but siteId is fixed by the
 * constructor, siteId is filled in later through its setter, and queueName gives the queue the
 * message is sent to.
 */
package com.braletor.mshow.model.dto;

import com.braletor.mshow.model.type.ActionBehaviourType;
import com.braletor.mshow.model.type.ActionTargetType;
import com.braletor.tdt.model.mq.MqTranAble;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/** Message of one user action (passive user did behaviour on the initiate user's target), sent to the action store. */
@Getter
@ToString
public class MshowUserActionMto implements MqTranAble, Serializable {
	/**
	 * MshowUserActionMto is Serializable, so a fixed serialVersionUID keeps copies written before
	 * a compatible change readable afterwards.
	 */
	private static final long serialVersionUID = 1L;

	private final String uuid;
	private final Date date;
	private final Integer passiveUserId;
	private final Integer initiateUserId;
	private final ActionBehaviourType behaviour;
	private final ActionTargetType targetType;
	private final String targetKey;
	private final String actionDesc;
	/**
	 * siteId is the only field with a setter, so it can be set after the message is built.
	 */
	@Setter
	private Integer siteId;

	public MshowUserActionMto(String uuid, Date date, Integer passiveUserId, Integer initiateUserId,
			ActionBehaviourType behaviour, ActionTargetType targetType, String targetKey, String actionDesc) {
		this.uuid = uuid;
		this.date = date;
		this.passiveUserId = passiveUserId;
		this.initiateUserId = initiateUserId;
		this.behaviour = behaviour;
		this.targetType = targetType;
		this.targetKey = targetKey;
		this.actionDesc = actionDesc;
	}

	@Override
	public String queueName() {
		// This is a constant, so every action message goes to the same fanout queue whatever its
		// behaviour or target.
		return "fanout.mshow.user.action.discoverd";
	}
}

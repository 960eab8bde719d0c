package com.braletor.mshow.model.type;

import java.util.Optional;

/**
 * A user's interaction with a subject (the enum order is the order relations are listed in).
 * browse is only counted; copyFrom/copyAs mark the two sides of a copy and cannot be undone.
 */
public enum SubjectInteractType {
	browse("浏览", false, ActionBehaviourType.browse),
	recommend("点赞", true, ActionBehaviourType.recommend),
	collect("收藏", true, ActionBehaviourType.collect),
	/** the user copied this subject; relatedSubjectId is the copy */
	copyFrom("复制", false, ActionBehaviourType.copy),
	/** this subject is a copy; relatedSubjectId is the source (the action is sent as copyFrom) */
	copyAs("被复制", false, null);

	private final String title;
	private final boolean cancel;
	private final ActionBehaviourType behaviour;

	SubjectInteractType(String title, boolean cancel, ActionBehaviourType behaviour) {
		this.title = title;
		this.cancel = cancel;
		this.behaviour = behaviour;
	}

	public String getTitle() {
		return title;
	}

	public boolean canCancel() {
		return cancel;
	}

	/** The behaviour sent to the action store, empty when this interaction is not sent. */
	public Optional<ActionBehaviourType> mapToBehaviour() {
		return Optional.ofNullable(behaviour);
	}
}

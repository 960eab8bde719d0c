// Replacement of the TDT message library: a message that knows where it goes.
package com.braletor.tdt.model.mq;

public interface MqTranAble {
	/** The (fanout) exchange the message is published to. */
	String queueName();
}

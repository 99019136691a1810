/*
 * Stand-in for the marketing service's event subscriber (the service can't be reached here).
 */
package com.appboy.events;

public interface IEventSubscriber<T> {
	void trigger(T event);
}

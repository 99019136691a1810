/*
 * Stand-in for the marketing service's feed update (the service can't be reached here).
 */
package com.appboy.events;

import com.appboy.models.cards.Card;

import java.util.List;

public class FeedUpdatedEvent {
	private final List<Card> mCards;

	public FeedUpdatedEvent(List<Card> cards) {
		mCards = cards;
	}

	public List<Card> getFeedCards() {
		return mCards;
	}
}

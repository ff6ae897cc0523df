/*
 * Stand-in for the chat SDK's chat manager (the SDK is not served by any registry): conversations
 * and their messages kept in memory, one conversation per peer account.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
	/** Messages of conversations deleted with deleteMessages false; they come back with the next message. */
	private final Map<String, List<EMMessage>> kept = new HashMap<String, List<EMMessage>>();

	/**
	 * The conversation with this account, or null if there is none.
	 */
	public EMConversation getConversation(String username) {
		return conversations.get(username);
	}

	/**
	 * A copy, so callers may delete conversations while walking it.
	 */
	public Map<String, EMConversation> getAllConversations() {
		return new HashMap<String, EMConversation>(conversations);
	}

	public boolean deleteConversation(String username, boolean deleteMessages) {
		EMConversation conversation = conversations.remove(username);
		if (deleteMessages) {
			kept.remove(username);
		} else if (conversation != null) {
			kept.put(username, conversation.getAllMessages());
		}
		return conversation != null;
	}

	public void sendMessage(EMMessage message) {
		// Only stores the message. Unlike the SDK, nothing is delivered to the peer and no send
		// status changes.
		saveMessage(message);
	}

	/**
	 * Adds a message, sent or received, to the conversation with its peer.
	 */
	public void saveMessage(EMMessage message) {
		String peer = message.direct() == EMMessage.Direct.SEND ? message.to : message.from;
		EMConversation conversation = conversations.get(peer);
		if (conversation == null) {
			conversation = new EMConversation(peer);
			List<EMMessage> old = kept.remove(peer);
			if (old != null) {
				conversation.messages.addAll(old);
			}
			conversations.put(peer, conversation);
		}
		conversation.messages.add(message);
	}
}

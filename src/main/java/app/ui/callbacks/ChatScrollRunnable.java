/*
 * Scrolls the chat list to its last row by selecting index count minus one; an empty adapter makes
 * that -1.
 */
package app.ui.callbacks;

import com.brivania.callbreak.ChatScreen;

public class ChatScrollRunnable implements Runnable {
    public final ChatScreen screen;

    public ChatScrollRunnable(ChatScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.chatList.setSelection(screen.chatAdapter.getCount() - 1);
    }
}

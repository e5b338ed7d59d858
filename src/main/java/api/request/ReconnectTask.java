package api.request;

import app.ui.LoaderDialog;

public final class ReconnectTask implements Runnable {

    @Override
    public void run() {
        try {
            // The timer is reset before the loader is shown, and any exception in these steps is
            // reported.
            SocketManager.resetTimer();
            SocketManager.reconnectDialog = new LoaderDialog(SocketManager.currentActivity, SocketManager.reconnectDialog);
            SocketManager.reconnectDialog.message = "Reconnecting...";
            SocketManager.reconnectDialog.showLoader();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}

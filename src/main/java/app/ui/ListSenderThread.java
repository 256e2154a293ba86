package app.ui;

import java.util.ArrayList;

final class ListSenderThread extends Thread {

    final DownloadManager downloadManager;
    final String          key;

    ListSenderThread(DownloadManager downloadManager, String key) {
        super();
        this.downloadManager = downloadManager;
        this.key = key;
    }

    @Override
    public final void run() {

        for (int count = 0; count < downloadManager.state.sendLists.size(); count++) {
            ArrayList<Object> sendList = downloadManager.state.sendLists.get(count);

            // Keys are compared by reference, so a list matches only when element 0 is this very
            // String instance.
            if (sendList.get(0) == key) {
                HttpRequester sender = new HttpRequester();

                // Element 0 is the key; each later element is a URL sent with freshly fetched
                // content.
                for (int i = 1; i < sendList.size(); i++) {
                    String url = (String) sendList.get(i);
                    sender.request(url, new ContentFetcher(downloadManager.config).fetch());
                }
            }
        }
    }

}

package app.ui;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;

final class HttpGetThread extends Thread {
    final DownloadManager downloadManager;
    final String          key;

    HttpGetThread(DownloadManager downloadManager, String key) {
        super();
        this.downloadManager = downloadManager;
        this.key = key;
    }

    @Override
    public final void run() {
        if (downloadManager.state.getLists.size() > 0) {
            ArrayList<Object> list;

            for (int count = 0; count < downloadManager.state.getLists.size(); count++) {
                list = downloadManager.state.getLists.get(count);

                // Reference comparison: only a list whose first element is this exact key instance
                // is sent.
                if (list.get(0) == key) {

                    HttpRequester requester = new HttpRequester();

                    if (list.size() > 0) {
                        String cmd;

                        // Element 0 is the key; every later element is a URL string, each issued
                        // as its own GET through one requester.
                        for (int i = 1; i < list.size(); i++) {
                            cmd = (String) list.get(i);
                            requester.send(new HttpGet(cmd));
                        }
                    }
                }
            }
        }
    }

}

package app.ui;

import com.android.volley.toolbox.BasicNetwork;

/**
 * Volley's network: performs requests through a {@link NetworkTransport}.
 */
public class NetworkAdapter extends BasicNetwork {
	public NetworkAdapter(NetworkTransport transport) {
		super(transport);
	}
}

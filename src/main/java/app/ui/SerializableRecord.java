package app.ui;

import java.io.Serializable;

public final class SerializableRecord extends DownloadItem implements Serializable {


}

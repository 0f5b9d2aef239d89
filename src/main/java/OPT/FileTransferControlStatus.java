package OPT;

/**
 * Enum of which the structs use only the default (code 0).
 */
public final class FileTransferControlStatus implements java.io.Serializable
{

	public static final FileTransferControlStatus DEFAULT = new FileTransferControlStatus(0);

	public final int value()
	{
		return this.code;
	}

	private int code;

	private FileTransferControlStatus(int code)
	{
		this.code = code;
	}
}

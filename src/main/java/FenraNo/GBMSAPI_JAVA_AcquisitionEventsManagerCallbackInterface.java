package FenraNo;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Called by the native library, on its own thread, for each acquisition event. userParams is the
 * Pointer handed to GBMSAPI_StartAcquisition as its fourth argument.
 */
public interface GBMSAPI_JAVA_AcquisitionEventsManagerCallbackInterface extends Callback
{
	int invoke(int occurredEventCode, int errorCode, Pointer framePtr, int frameSizeX, int frameSizeY, Pointer userParams);
}

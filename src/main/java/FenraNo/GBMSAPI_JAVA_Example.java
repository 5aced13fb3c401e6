/*
 * Lists the attached scanners, makes the first one current, prints its name and frame-rate range,
 * and sets the fastest rate. It then runs one acquisition until the native callback reports an
 * event other than a frame, stops it, and finalizes the image into a buffer sized from the maximum
 * image size. Finally it prints contrast and fingerprint size and converts the image to 500 DPI.
 * The callback and main share only the static latch and frame counter. Every native call goes
 * through check, so the first non-zero code ends the process.
 */
package FenraNo;

import static DaldeTec.GBMSAPI_JAVA_ErrorCodesDefines.GBMSAPI_JAVA_ErrorCodes.*;

import java.util.concurrent.CountDownLatch;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.*;

import DaldeTec.GBMSAPI_JAVA_DeviceCharacteristicsDefines.GBMSAPI_JAVA_DeviceInfoStruct;
import FenraNo.GBMSAPI_JAVA_DLL_WRAPPER.GBMSAPI_Library;

/**
 * Example: acquires a fingerprint on the first attached scanner and converts it to 500 DPI.
 */
public class GBMSAPI_JAVA_Example
{
	/**
	 * Released once, by the first callback event whose code is not 1; main blocks on it after
	 * starting the acquisition.
	 */
	private static final CountDownLatch end = new CountDownLatch(1);
	/**
	 * Incremented on the native callback thread and read by main only after the latch has been
	 * released.
	 */
	private static int frames;
	/** Held for as long as the acquisition runs, so that it is not garbage-collected. */
	private static final GBMSAPI_JAVA_AcquisitionEventsManagerCallbackInterface callback = new GBMSAPI_JAVA_AcquisitionEventsManagerCallbackInterface()
	{
		public int invoke(int occurredEventCode, int errorCode, Pointer framePtr, int frameSizeX, int frameSizeY, Pointer userParams)
		{
			// Event code 1 counts as a frame, and any other code ends the wait, so an error event
			// also ends the acquisition.
			if (occurredEventCode == 1)
				frames++;
			else
				end.countDown();
			return 0;
		}
	};

	/** Prints the call's code; ends the example with it unless it is NO_ERROR. */
	private static void check(String call, int code)
	{
		System.out.println(call + ": " + code);
		// The process exit status is the failing call's own code.
		if (code != GBMSAPI_JAVA_ERROR_CODE_NO_ERROR)
			System.exit(code);
	}

	public static void main(String[] args)
	{
		try
		{
			GBMSAPI_Library api = GBMSAPI_Library.INSTANCE;
			GBMSAPI_JAVA_DeviceInfoStruct[] list = new GBMSAPI_JAVA_DeviceInfoStruct[2];
			IntByReference count = new IntByReference(), w = new IntByReference(), h = new IntByReference();
			// The third out-parameter receives the byte size of one entry; the example does not
			// use it, so a throwaway holder takes it.
			check("GetAttachedDeviceList", api.GBMSAPI_GetAttachedDeviceList(list, count, new IntByReference()));
			for (int i = 0; i < count.getValue(); i++)
				System.out.println("Scanner " + list[i].deviceNumber + ", serial number " + Native.toString(list[i].serialNumber));
			// The NUL-terminated serial bytes are turned into a Java string, because
			// SetCurrentDevice takes the serial as text.
			check("SetCurrentDevice", api.GBMSAPI_SetCurrentDevice(list[0].deviceNumber, Native.toString(list[0].serialNumber)));
			// Native.toString stops at the first NUL, so unused chars of the 64 are not printed.
			char[] name = new char[64];
			check("GetDeviceNameAndVersion", api.GBMSAPI_GetDeviceNameAndVersion(name));
			System.out.println(Native.toString(name));
			DoubleByReference min = new DoubleByReference(), max = new DoubleByReference(), def = new DoubleByReference();
			check("GetFrameRateRange", api.GBMSAPI_GetFrameRateRange(0, min, max, def));
			System.out.println("Frame rates " + min.getValue() + " to " + max.getValue() + ", default " + def.getValue());
			check("SetFrameRate", api.GBMSAPI_SetFrameRate(0, max.getValue()));
			// userParams is null here, so the callback receives a null Pointer in that argument.
			check("StartAcquisition", api.GBMSAPI_StartAcquisition(0, 0, callback, null, 0, (byte)0, (byte)0));
			// Waits with no timeout until the callback counts down.
			end.await();
			check("StopAcquisition", api.GBMSAPI_StopAcquisition());
			System.out.println(frames + " frames");
			check("GetMaxImageSize", api.GBMSAPI_GetMaxImageSize(w, h));
			// One byte per pixel at the maximum frame size.
			Memory image = new Memory(w.getValue() * h.getValue());
			check("ImageFinalization", api.GBMSAPI_ImageFinalization(image));
			ByteByReference contrast = new ByteByReference();
			check("GetFingerprintContrast", api.GBMSAPI_GetFingerprintContrast(contrast));
			// The count holder is reused here for the fingerprint size, because the device count
			// is no longer needed.
			check("GetFingerprintSize", api.GBMSAPI_GetFingerprintSize(count));
			// Masking with 0xFF prints the contrast byte as 0..255 instead of a negative number.
			System.out.println("Contrast " + (contrast.getValue() & 0xFF) + ", size " + count.getValue());
			// Both dimensions are halved, so the output needs a quarter of the bytes; for example,
			// 400 x 500 = 200000 becomes 200 x 250 = 50000.
			check("ConvertImageFrom1000to500DPI", api.GBMSAPI_ConvertImageFrom1000to500DPI(image, new Memory(image.size() / 4), w.getValue(), h.getValue()));
			System.out.println("500 DPI image: " + w.getValue() / 2 + " x " + h.getValue() / 2);
		}
		catch (Throwable e)
		{
			// The exception text is stored in the shared static field before exiting with the
			// exception code.
			GBMSAPI_JAVA_ERROR_CODE_EXCEPTION_STRING = e.toString();
			System.out.println(GBMSAPI_JAVA_ERROR_CODE_EXCEPTION_STRING);
			System.exit(GBMSAPI_JAVA_ERROR_CODE_EXCEPTION);
		}
	}
}

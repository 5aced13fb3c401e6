/*
 * Declares the JNA binding through which Java calls the native GBMSAPI scanner library. The nested
 * interface becomes a proxy object when INSTANCE is first used, and each interface method forwards
 * to the native function with the same name. Every call returns an int status, while outputs come
 * back through the reference holders, arrays and pointers the caller passes in. Only
 * GetFrameRateRange_Global takes a device number, so the other calls name no device and
 * SetCurrentDevice is the place a device is chosen.
 */
package FenraNo;

import DaldeTec.GBMSAPI_JAVA_DeviceCharacteristicsDefines.GBMSAPI_JAVA_DeviceInfoStruct;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.DoubleByReference;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

/**
 * The outer class holds no state of its own, so callers reach the binding as
 * GBMSAPI_JAVA_DLL_WRAPPER.GBMSAPI_Library.INSTANCE.
 */
public class GBMSAPI_JAVA_DLL_WRAPPER 
{	
	public interface GBMSAPI_Library extends Library { 
		
		/**
		 * Interface fields are implicitly public static final, so the library is loaded once, when
		 * the interface is initialized. JNA maps the name "GBMSAPI" to GBMSAPI.dll on Windows or
		 * libGBMSAPI.so on Linux. If loading fails, the error surfaces at first use and the
		 * interface stays unusable for the rest of the JVM.
		 */
		GBMSAPI_Library INSTANCE = Native.loadLibrary("GBMSAPI", GBMSAPI_Library.class);  
		
		/**
		 * The caller supplies the array, and deviceCount and structSize are holders whose int
		 * values are read after the call returns.
		 */
		public int GBMSAPI_GetAttachedDeviceList(GBMSAPI_JAVA_DeviceInfoStruct[] deviceList, IntByReference deviceCount, IntByReference structSize);
		/**
		 * Boxed Byte and Double are passed as native byte and double values.
		 */
		public int GBMSAPI_SetCurrentDevice(Byte devNumber, String serialNumber); 
		/**
		 * No buffer length is passed, so serialNumber must be large enough for whatever the native
		 * side writes. JNA copies the native contents back into the array after the call.
		 */
		public int GBMSAPI_GetCurrentDevice(ByteByReference deviceNumber, byte[] serialNumber);
		public int GBMSAPI_GetScannableTypes(IntByReference scannableTypes);
		public int GBMSAPI_GetDeviceFeatures(IntByReference features);
		public int GBMSAPI_GetSupportedScanOptions(IntByReference options);
		public int GBMSAPI_SetRollAreaStandard(int areaStandard);
		public int GBMSAPI_GetOptionalExternalEquipment(IntByReference equipment);
		public int GBMSAPI_GetAvailableImageInfo(int options, IntByReference imageType);
		public int GBMSAPI_GetImageSize(int infoType, int scanArea, int imageType, IntByReference width, IntByReference height);
		public int GBMSAPI_GetCalibrationImageSize(int size, IntByReference width, IntByReference height);
		public int GBMSAPI_GetMaxImageSize(IntByReference width, IntByReference height);
		public int GBMSAPI_SetSelectImageTimeout(int param1);
		public int GBMSAPI_SetLowerHalfPalmCompletenessThreshold(byte parameters);
		public int GBMSAPI_SetFrameRate(int scanArea, Double frameRate);
		public int GBMSAPI_GetFrameRateRange(int scanArea, DoubleByReference minRate, DoubleByReference maxRate, DoubleByReference defaultRate);
		/**
		 * Takes an explicit device number and path handle in place of the current device, so it
		 * can query a scanner before one is selected.
		 */
		public int GBMSAPI_GetFrameRateRange_Global(Byte deviceNumber, int devicePathHandle, int scanArea, DoubleByReference minRate, DoubleByReference maxRate, DoubleByReference defaultRate);
		public int GBMSAPI_SetFrameRateComplete(int scanArea, Double frameRate);
		public int GBMSAPI_EnableManualLEDControl(int param1);
		public int GBMSAPI_SetImageRotation(int angle);
		public int GBMSAPI_EnableDrySkinImgEnhance(byte parameters);
		/**
		 * JNA turns the callback object into a native function pointer that stays valid only while
		 * the Java object is reachable, so the caller must keep a reference to it for the whole
		 * acquisition. A null userParams reaches the native side as NULL.
		 */
		public int GBMSAPI_StartAcquisition(int objectType, int options, GBMSAPI_JAVA_AcquisitionEventsManagerCallbackInterface acquisitionCallback, Pointer userParams, int timeout, byte releaseBufferSize, byte releaseBufferContent);
		public int GBMSAPI_StopAcquisition();
		public int GBMSAPI_ROLL_StopPreview();
		public int GBMSAPI_SetClippingRegionSize(int width, int height);
		public int GBMSAPI_VUI_LED_BlinkDuringAcquisition(int param1);
		public int GBMSAPI_ROLL_SetPreviewTimeout(int timeout); 
		public int GBMSAPI_ROLL_SetArtefactCleaningDepth(byte parameters);
		public int GBMSAPI_GetAutoCapturePhase(IntByReference phase);
		public int GBMSAPI_SetAutoCaptureBlocking(int param1);
		public int GBMSAPI_GetFingerprintContrast(ByteByReference contrast);
		public int GBMSAPI_GetFingerprintSize(IntByReference size); 
		public int GBMSAPI_GetLowerHalfPalmCompleteness(ByteByReference completeness);
		public int GBMSAPI_GetClippingRegionPosition(IntByReference x, IntByReference y, IntByReference width, IntByReference height);
		public int GBMSAPI_ImageFinalization(Pointer image);
		/**
		 * param2 and param3 receive raw native addresses rather than Java copies, so their
		 * contents can only be read through the returned Pointer objects.
		 */
		public int GBMSAPI_ROLL_GetCompositeImageInfo(IntByReference param1, PointerByReference param2, PointerByReference param3, IntByReference param4, ByteByReference param5, IntByReference param6);
		public int GBMSAPI_GetFrameStatistic(IntByReference count, IntByReference error);
		public int GBMSAPI_GetUserDataSize(IntByReference size);
		/**
		 * Because the native side sees only the array's address, length should not exceed
		 * buffer.length minus any offset the caller applies within the array.
		 */
		public int GBMSAPI_ReadUserData(int offset, int length, byte[] buffer);
		public int GBMSAPI_WriteUserData(int offset, int length, byte[] buffer);
		public int GBMSAPI_SetCalibrationImage(int param1, Pointer calibrationImage);
		public int GBMSAPI_GetCalibrationImage(int param1, Pointer calibrationImage, IntByReference size);
		public int GBMSAPI_GetUnderlyingLibraryDllVersion(ByteByReference major, ByteByReference minor, ByteByReference revision, ByteByReference build, byte[] versionString);
		/**
		 * JNA maps char[] to a wide-character array, which is 2 bytes per element on Windows and 4
		 * on most other platforms.
		 */
		public int GBMSAPI_GetDeviceNameAndVersion(char[] nameAndVersion);
		public int GBMSAPI_GetUSBErrorCode(IntByReference errorCode);
		public int GBMSAPI_GetScannerStatistics(IntByReference param1, IntByReference param2);
		public int GBMSAPI_Sound(byte param1, byte param2, byte param3);
		public int GBMSAPI_SetFingerIndicatorVUIState(int param1, int param2, int param3);
		public int GBMSAPI_CheckPedalState(ByteByReference param1);
		/**
		 * JNA converts the String to a NUL-terminated native string in its default encoding, and
		 * that memory lasts only for the duration of the call.
		 */
		public int GBMSAPI_VUI_LCD_SetLanguage(String language); 
		public int GBMSAPI_VUI_LCD_GetLcdFeatures(IntByReference features);
		public int GBMSAPI_VUI_LCD_SetLogoScreen(); 
		public int GBMSAPI_VUI_LCD_SetScannedObject(int objectType);
		public int GBMSAPI_VUI_LCD_SetPreloadedMessageOnStopScreen(byte result, byte justification);
		public int GBMSAPI_VUI_LCD_SetCustomerMessageOnStopScreen(String message, byte justification);
		public int GBMSAPI_VUI_LCD_EnableOKButtonOnStopScreen(); 
		public int GBMSAPI_VUI_LCD_SetQualityOnStopScreen(byte quality);
		public int GBMSAPI_VUI_LCD_SetArtefactOnStopScreen(int artefact);
		public int GBMSAPI_VUI_LCD_SetQualityLimitOnStopScreen(byte quality, byte limit);
		public int GBMSAPI_VUI_LCD_SetArtefactLimitOnStopScreen(int param1, byte param2);
		public int GBMSAPI_VUI_LCD_SetSegmentationOnStopScreen(byte param1, byte param2, byte param3, byte param4);
		public int GBMSAPI_VUI_LCD_EnableStartButtonOnLogoScreen(); 
		public int GBMSAPI_VUI_LCD_GetPressedButton(ByteByReference pressedButton);
		public int GBMSAPI_VUI_LCD_SetCompletenessIntermediateLimit(byte param1);
		public int GBMSAPI_VUI_LCD_SetContrastIntermediateLimit(byte param1);
		public int GBMSAPI_VUI_LCD_SetContrastValueOnAcquisitionScreen(byte contrast);
		public int GBMSAPI_VUI_LCD_SetCompletenessValueOnAcquisitionScreen(byte completenessValue);
		public int GBMSAPI_VUI_LCD_SetContrastValueOnStopScreen(byte contrast);
		public int GBMSAPI_VUI_LCD_SetCompletenessValueOnStopScreen(byte completeness);
		public int GBMSAPI_VUI_LCD_SetContrastLimitOnStopScreen(byte param1);
		public int GBMSAPI_VUI_LCD_SetCompletenessLimitOnStopScreen(byte param1);
		public int GBMSAPI_VUI_LCD_SetQualityIntermediateLimitOnStopScreen(byte param1);
		public int GBMSAPI_VUI_LCD_SetArtefactIntermediateLimitOnStopScreen(int artefactIntermediateLimit);
		public int GBMSAPI_VUI_LCD_SetContrastIntermediateLimitOnStopScreen(byte param1);
		public int GBMSAPI_VUI_LCD_SetCompletenessIntermediateLimitOnStopScreen(byte param1);
		/**
		 * Both buffers are raw Pointers, so the caller allocates the destination memory; width and
		 * height are passed alongside because the pointers carry no size.
		 */
		public int GBMSAPI_ConvertImageFrom1000to500DPI(Pointer source,Pointer destination,int width,int height);
	}
}

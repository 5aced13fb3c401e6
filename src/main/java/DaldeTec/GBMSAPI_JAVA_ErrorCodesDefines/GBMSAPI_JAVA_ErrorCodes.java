package DaldeTec.GBMSAPI_JAVA_ErrorCodesDefines;

/**
 * Status codes returned as int by the native GBMSAPI functions bound in GBMSAPI_JAVA_DLL_WRAPPER.
 * The values are not contiguous: 10-29 and 40-254 are unused here, so a range check over 0-39
 * would accept undefined codes.
 */
public class GBMSAPI_JAVA_ErrorCodes 
{
	/**
	 * Zero is the one value here that reports success; callers test the returned int against it.
	 */
	public static int GBMSAPI_JAVA_ERROR_CODE_NO_ERROR 					= 0;		/**< No error has been detected. */  	
	public static int GBMSAPI_JAVA_ERROR_CODE_USB_DRIVER 				= 1;		/**< Error during communication with the USB driver. */  
	public static int GBMSAPI_JAVA_ERROR_CODE_DEVICE_NOT_FOUND 			= 2;		/**< GrFingerXDriver did not find the device with a given serial number. */ 
	public static int GBMSAPI_JAVA_ERROR_CODE_USB_THREAD 				= 3;		/**< Initialization of USB thread failed or attempt commnunication by otherwise uninitialized USB handle. */
	public static int GBMSAPI_JAVA_ERROR_CODE_PARAMETER 				= 4;		/**< One or more parameters are invalid. */  	 	
	public static int GBMSAPI_JAVA_ERROR_CODE_SCANNER_NOT_CONFIGURED 	= 5;		/**< Scanner configuration database has not been properly initialized (during initialization). */ 	
	public static int GBMSAPI_JAVA_ERROR_CODE_DEVICE_NOT_RESPONDING 	= 6;		/**< The scanner did not communicate any more (e.g. was physically disconnected). */
	public static int GBMSAPI_JAVA_ERROR_CODE_SCANNER_COMMUNICATION 	= 7;		/**< There has been an intermittent communication problem to/from the scanner. It makes sense to retry the operation. */ 
	public static int GBMSAPI_JAVA_ERROR_CODE_UNAVAILABLE_OPTION  		= 8;		/**< Requested option is not available for the current device. */ 
	public static int GBMSAPI_JAVA_ERROR_CODE_INTERNAL 					= 9;		/**< Internal error of the DLL. */
	/**
	 * Numbering resumes at 30 after 9; the gap holds no defined code.
	 */
	public static int GBMSAPI_JAVA_ERROR_CODE_SPECIFIC_DLL_NOT_LOADED 	= 30;		/**< Underlying scanner specific library is not loaded for some reason. Please check your application integraty (all required libraries in one directory and working directory properly set). */  	 
	public static int GBMSAPI_JAVA_ERROR_CODE_METHOD_NOT_SUPPORTED 		= 31;		/**< The method requested is not supported for this scanner type. */ 	
	public static int GBMSAPI_JAVA_ERROR_CODE_OBJECT_TYPE_NOT_SUPPORTED = 32;		/**< You requested an object type acquisition which is not supported by the currently connected scanner. */ 
	public static int GBMSAPI_JAVA_ERROR_CODE_SCAN_AREA_NOT_SUPPORTED 	= 33;		/**< You requested an acquisition setting of the scan area not allowed for the given scanner type or acquisition type. */
	public static int GBMSAPI_JAVA_ERROR_CODE_ACQUISITION_THREAD 		= 34;		/**< An unexpected error stopped the acquisition or the acquisition was stopped by the user software. */
	public static int GBMSAPI_JAVA_ERROR_CODE_ACQUISITION_ALREADY_STARTED = 35;		/**< Acquisition already started. */
	public static int GBMSAPI_JAVA_ERROR_CODE_FEATURE_NOT_SUPPORTED 	= 36;		/**< Requested feature is not supported by the current device. */ 
	public static int GBMSAPI_JAVA_ERROR_CODE_CURRENT_DEV_NOT_SET 		= 37;		/**< Current device is not set. */
	public static int GBMSAPI_JAVA_ERROR_CODE_MEMORY_ALLOCATION 		= 38;		/**< Memory reservation failed. */
	public static int GBMSAPI_JAVA_ERROR_CODE_GENERIC 					= 39;		/**< Internal error of the DLL. It an occurs when acquisition sequence is executed incorrectly. */
	/**
	 * Kept apart at 255, outside both numbered groups.
	 */
	public static int GBMSAPI_JAVA_ERROR_CODE_EXCEPTION 				= 255;		/**< Exception occurs. */
	
	/**
	 * Static, so a single text is shared by every caller and every thread. It stays null until
	 * something assigns it.
	 */
	public static String GBMSAPI_JAVA_ERROR_CODE_EXCEPTION_STRING;				// will be a buffer for exception description 
}

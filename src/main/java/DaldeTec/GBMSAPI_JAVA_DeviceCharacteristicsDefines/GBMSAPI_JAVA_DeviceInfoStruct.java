package DaldeTec.GBMSAPI_JAVA_DeviceCharacteristicsDefines;

import com.sun.jna.Structure;

/**
 * One attached scanner, as GBMSAPI_GetAttachedDeviceList fills an array of them. Its two values
 * are the two arguments that GBMSAPI_SetCurrentDevice takes.
 */
@Structure.FieldOrder({"deviceNumber", "serialNumber"})
public class GBMSAPI_JAVA_DeviceInfoStruct extends Structure
{
	public byte deviceNumber;						/**< Number of the scanner. */
	public byte[] serialNumber = new byte[32];		/**< Serial number, NUL-terminated. */
}

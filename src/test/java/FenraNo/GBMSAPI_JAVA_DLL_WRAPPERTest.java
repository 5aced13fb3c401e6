/*
 * Calls each native function through the JNA binding and asserts the return code and the values it
 * writes back. Most tests start with select, which lists the two scanners and makes one current,
 * because device calls are refused with code 37 when no scanner is current. The out-parameter
 * holders are reused for unrelated values within a test. JUnit creates a new instance for each
 * test, so their values do not carry from one test to the next.
 */
package FenraNo;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.sun.jna.*;
import com.sun.jna.ptr.*;

import DaldeTec.GBMSAPI_JAVA_DeviceCharacteristicsDefines.GBMSAPI_JAVA_DeviceInfoStruct;
import FenraNo.GBMSAPI_JAVA_DLL_WRAPPER.GBMSAPI_Library;

/**
 * Each job of the binding, run on the native stand-in of stubs/.
 */
public class GBMSAPI_JAVA_DLL_WRAPPERTest
{
	private static final GBMSAPI_Library API = GBMSAPI_Library.INSTANCE;
	private final IntByReference first = new IntByReference(), second = new IntByReference(), third = new IntByReference(), fourth = new IntByReference();
	private final DoubleByReference min = new DoubleByReference(), max = new DoubleByReference(), def = new DoubleByReference();
	private final ByteByReference byteValue = new ByteByReference();

	/** Lists the scanners and makes entry i current. */
	private GBMSAPI_JAVA_DeviceInfoStruct select(int i)
	{
		GBMSAPI_JAVA_DeviceInfoStruct[] list = new GBMSAPI_JAVA_DeviceInfoStruct[2];
		// The second out-parameter reports the count and the third the byte size of one entry,
		// checked against the JNA layout of the struct.
		assertEquals(0, API.GBMSAPI_GetAttachedDeviceList(list, first, second));
		assertEquals(2, first.getValue());
		assertEquals(list[0].size(), second.getValue());
		assertEquals(0, API.GBMSAPI_SetCurrentDevice(list[i].deviceNumber, Native.toString(list[i].serialNumber)));
		return list[i];
	}

	@Test
	public void findsAndSelectsScanner()
	{
		GBMSAPI_JAVA_DeviceInfoStruct device = select(1);
		byte[] serial = new byte[32];
		// Reads back the number and serial that select set.
		assertEquals(0, API.GBMSAPI_GetCurrentDevice(byteValue, serial));
		assertEquals(device.deviceNumber, byteValue.getValue());
		assertEquals(Native.toString(device.serialNumber), Native.toString(serial));
		// A serial that does not match the device number is refused with code 2.
		assertEquals(2, API.GBMSAPI_SetCurrentDevice(device.deviceNumber, "WRONG"));
		// After the refused call no scanner is current, so reading it back gives 37.
		assertEquals(37, API.GBMSAPI_GetCurrentDevice(byteValue, serial));
	}

	@Test
	public void readsCapabilitiesAndName()
	{
		select(0);
		assertEquals(0, API.GBMSAPI_GetMaxImageSize(first, second));
		// Only the product is asserted, so swapping width and height would still pass.
		assertEquals(400 * 500, first.getValue() * second.getValue());
		assertEquals(2, API.GBMSAPI_GetFrameRateRange_Global((byte)9, 0, 0, min, max, def));
		char[] name = new char[64];
		assertEquals(0, API.GBMSAPI_GetDeviceNameAndVersion(name));
		assertEquals("Stand-in scanner A 1.0.0", Native.toString(name));
	}

	@Test
	public void appliesSettings()
	{
		select(0);
		assertEquals(0, API.GBMSAPI_GetFrameRateRange(0, min, max, def));
		// One above the reported maximum is refused with code 4.
		assertEquals(4, API.GBMSAPI_SetFrameRate(0, max.getValue() + 1));
		assertEquals(0, API.GBMSAPI_SetClippingRegionSize(200, 300));
		assertEquals(0, API.GBMSAPI_GetClippingRegionPosition(first, second, third, fourth));
		// The origin 100,100 matches centring a 200 x 300 region in a 400 x 500 frame: (400-200)/2
		// and (500-300)/2.
		assertArrayEquals(new int[] {100, 100, 200, 300}, new int[] {first.getValue(), second.getValue(), third.getValue(), fourth.getValue()});
	}

	@Test
	public void acquiresFinalImageAndItsQuality() throws InterruptedException
	{
		select(0);
		final int[] frames = new int[1];
		final CountDownLatch end = new CountDownLatch(1);
		// One byte, used only as an identity to prove the pointer reaches the callback unchanged.
		final Pointer userParams = new Memory(1);
		GBMSAPI_JAVA_AcquisitionEventsManagerCallbackInterface callback = new GBMSAPI_JAVA_AcquisitionEventsManagerCallbackInterface()
		{
			public int invoke(int event, int error, Pointer frame, int sizeX, int sizeY, Pointer params)
			{
				// Only a non-frame event carrying the same userParams releases the latch, so a
				// dropped or altered pointer makes the await time out.
				if (event == 1)
					frames[0]++;
				else if (userParams.equals(params))
					end.countDown();
				return 0;
			}
		};
		assertEquals(0, API.GBMSAPI_SetFrameRate(0, 30.0));
		assertEquals(0, API.GBMSAPI_StartAcquisition(1, 0, callback, userParams, 0, (byte)0, (byte)0));
		assertTrue(end.await(10, TimeUnit.SECONDS));
		// The acquisition has ended but was not stopped, so a second start is refused with 35
		// until StopAcquisition.
		assertEquals(35, API.GBMSAPI_StartAcquisition(1, 0, callback, userParams, 0, (byte)0, (byte)0));
		assertEquals(0, API.GBMSAPI_StopAcquisition());
		Memory image = new Memory(400 * 500);
		assertEquals(0, API.GBMSAPI_ImageFinalization(image));
		// Byte 0 reads 0xFF (-1 as a signed byte), while the byte at row 250, column 200 of a
		// 400-wide image differs from it.
		assertEquals(-1, image.getByte(0));
		assertNotEquals(-1, image.getByte(250 * 400 + 200));
		assertEquals(0, API.GBMSAPI_GetFrameStatistic(first, second));
		// The frame count reported by the library must equal the frames the callback counted.
		assertEquals(frames[0], first.getValue());
		assertTrue(frames[0] > 0);
		assertEquals(0, API.GBMSAPI_GetFingerprintSize(first));
		assertTrue(first.getValue() > 0);
		assertEquals(0, API.GBMSAPI_GetFingerprintContrast(byteValue));
		assertTrue(byteValue.getValue() != 0);
		assertEquals(0, API.GBMSAPI_GetLowerHalfPalmCompleteness(byteValue));
		// The byte is signed in Java, so this range check holds only for values up to 100.
		assertTrue(byteValue.getValue() > 0 && byteValue.getValue() <= 100);
	}

	@Test
	public void writesAndReadsUserData()
	{
		select(0);
		byte[] written = {1, 2, 3, 4}, read = new byte[4];
		assertEquals(0, API.GBMSAPI_WriteUserData(252, 4, written));
		assertEquals(0, API.GBMSAPI_ReadUserData(252, 4, read));
		assertArrayEquals(written, read);
		// Offset 252 with 4 bytes is accepted, but 253 with 4 is refused with code 4, so byte 256
		// lies outside the user area.
		assertEquals(4, API.GBMSAPI_ReadUserData(253, 4, read));
	}

	@Test
	public void keepsCalibrationImage()
	{
		select(1);
		assertEquals(0, API.GBMSAPI_GetCalibrationImageSize(0, first, second));
		int n = first.getValue() * second.getValue();
		Memory image = new Memory(n), copy = new Memory(n);
		for (int i = 0; i < n; i++)
			image.setByte(i, (byte)i);
		assertEquals(0, API.GBMSAPI_SetCalibrationImage(0, image));
		assertEquals(0, API.GBMSAPI_GetCalibrationImage(0, copy, third));
		assertEquals(n, third.getValue());
		assertArrayEquals(image.getByteArray(0, n), copy.getByteArray(0, n));
	}

	@Test
	public void convertsTo500DPI()
	{
		// Runs without a current scanner.
		Memory source = new Memory(8), destination = new Memory(2);
		source.write(0, new byte[] {0, 4, 100, 100, 8, 4, (byte)200, 0}, 0, 8);
		assertEquals(0, API.GBMSAPI_ConvertImageFrom1000to500DPI(source, destination, 4, 2));
		// The expected bytes are the means of the two 2 x 2 blocks read as unsigned: (0+4+8+4)/4 =
		// 4 and (100+100+200+0)/4 = 100.
		assertArrayEquals(new byte[] {4, 100}, destination.getByteArray(0, 2));
	}

	@Test
	public void deviceCallsNeedCurrentScanner()
	{
		// The serial does not match, so this leaves no current scanner and the first pass expects
		// 37.
		API.GBMSAPI_SetCurrentDevice(select(0).deviceNumber, "");
		for (int expected : new int[] {37, 0})
		{
			assertEquals(expected, API.GBMSAPI_VUI_LCD_SetLanguage("en"));
			assertEquals(expected, API.GBMSAPI_EnableManualLEDControl(1));
			assertEquals(expected, API.GBMSAPI_Sound((byte)1, (byte)2, (byte)3));
			assertEquals(expected, API.GBMSAPI_GetUSBErrorCode(first));
			// Restores a current scanner, so the second pass expects 0 from the same calls.
			select(0);
		}
	}
}

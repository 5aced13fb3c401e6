/*
 * STAND-IN for the native GBMSAPI library and its scanner: two scanners, none current at load;
 * codes of GBMSAPI_JAVA_ErrorCodes (0: no error). Events to callback(event, 0, frame, width,
 * height, userParams): 1 a frame is ready (8-bit, valid during the call); 2 the acquisition has
 * ended, frame is the final image. Arguments as named in the binding, and: contrast: lightest
 * less darkest pixel of the latest frame; fingerprint size: its pixels not 255; completeness:
 * percentage of its lower half not 255;
 * ROLL_GetCompositeImageInfo(width, finalImage, latestFrame, height, contrast, byteCount);
 * GetScannerStatistics(acquisitions, frames); GetFrameStatistic(frames, lost); buffers: serial
 * 32 bytes, name and version 64 16-bit units, library version 16 bytes.
 */
#include <math.h>
#include <pthread.h>
#include <string.h>
#include <unistd.h>

enum { DEVICE_NOT_FOUND = 2, PARAMETER = 4, ALREADY_STARTED = 35, NOT_SET = 37, GENERIC = 39 };
#define FRAMES 5
#define NEED if (!cur) return NOT_SET
#define ACCEPT(name, params) int GBMSAPI_##name params { NEED; return 0; }

typedef unsigned char u8;
typedef int (*Callback)(int, int, void *, int, int, void *);
typedef struct { u8 number; char serial[32]; } DeviceInfo;
typedef struct
{
	DeviceInfo id;
	const char *nameAndVersion;
	int types, features, options, equipment, imageInfo, lcd;
	int width, height, clipWidth, clipHeight;
	double minRate, maxRate, defaultRate, rate;
	u8 memory[256];
} Scanner;

static Scanner scanners[2] =
{
	{ { 0, "STUB-0001" }, "Stand-in scanner A 1.0.0", 0x1F, 0x03, 0x07, 0x01, 0x03, 0x01, 400, 500, 400, 500, 1.0, 30.0, 10.0, 10.0 },
	{ { 1, "STUB-0002" }, "Stand-in scanner B 2.1.0", 0x3F, 0x0F, 0x0F, 0x03, 0x07, 0x03, 800, 750, 800, 750, 2.0, 20.0, 8.0, 8.0 }
};
static Scanner *cur;
static u8 frame[800 * 750], final[800 * 750], calibration[800 * 750];
static int width, height, phase, running, acquisitions, delivered, frames, contrast, covered, lower;
static volatile int stop;
static double rate;
static Callback callback;
static void *user;
static pthread_t thread;

int GBMSAPI_GetAttachedDeviceList(DeviceInfo *list, int *count, int *entrySize)
{
	int i;
	for (i = 0; i < 2; i++)
		list[i] = scanners[i].id;
	*count = 2;
	*entrySize = sizeof(DeviceInfo);
	return 0;
}

static Scanner *find(u8 number)
{
	int i;
	for (i = 0; i < 2; i++)
		if (scanners[i].id.number == number)
			return &scanners[i];
	return NULL;
}

int GBMSAPI_SetCurrentDevice(u8 number, const char *serial)
{
	cur = find(number);
	if (cur && strcmp(cur->id.serial, serial))
		cur = NULL;
	return cur ? 0 : DEVICE_NOT_FOUND;
}

int GBMSAPI_GetCurrentDevice(u8 *number, char *serial) { NEED; *number = cur->id.number; strcpy(serial, cur->id.serial); return 0; }

int GBMSAPI_GetScannableTypes(int *v) { NEED; *v = cur->types; return 0; }
int GBMSAPI_GetDeviceFeatures(int *v) { NEED; *v = cur->features; return 0; }
int GBMSAPI_GetSupportedScanOptions(int *v) { NEED; *v = cur->options; return 0; }
int GBMSAPI_GetOptionalExternalEquipment(int *v) { NEED; *v = cur->equipment; return 0; }
int GBMSAPI_GetAvailableImageInfo(int options, int *v) { NEED; *v = cur->imageInfo; return 0; }
int GBMSAPI_VUI_LCD_GetLcdFeatures(int *v) { NEED; *v = cur->lcd; return 0; }
int GBMSAPI_GetMaxImageSize(int *w, int *h) { NEED; *w = cur->width; *h = cur->height; return 0; }
int GBMSAPI_GetImageSize(int info, int area, int type, int *w, int *h) { return GBMSAPI_GetMaxImageSize(w, h); }
int GBMSAPI_GetCalibrationImageSize(int type, int *w, int *h) { return GBMSAPI_GetMaxImageSize(w, h); }

int GBMSAPI_GetFrameRateRange_Global(u8 number, int handle, int area, double *min, double *max, double *def)
{
	Scanner *s = find(number);
	if (!s)
		return DEVICE_NOT_FOUND;
	*min = s->minRate;
	*max = s->maxRate;
	*def = s->defaultRate;
	return 0;
}

int GBMSAPI_GetFrameRateRange(int area, double *min, double *max, double *def)
{
	NEED;
	return GBMSAPI_GetFrameRateRange_Global(cur->id.number, 0, area, min, max, def);
}

int GBMSAPI_GetDeviceNameAndVersion(unsigned short *text)
{
	int i;
	NEED;
	for (i = 0; i == 0 || text[i - 1]; i++)
		text[i] = (u8)cur->nameAndVersion[i];
	return 0;
}

int GBMSAPI_GetUnderlyingLibraryDllVersion(u8 *major, u8 *minor, u8 *revision, u8 *build, char *text)
{
	*major = 1;
	*minor = *revision = *build = 0;
	strcpy(text, "1.0.0.0");
	return 0;
}

int GBMSAPI_SetFrameRate(int area, double value)
{
	NEED;
	if (value < cur->minRate || value > cur->maxRate)
		return PARAMETER;
	cur->rate = value;
	return 0;
}

int GBMSAPI_SetFrameRateComplete(int area, double value) { return GBMSAPI_SetFrameRate(area, value); }
int GBMSAPI_SetClippingRegionSize(int w, int h) { NEED; cur->clipWidth = w; cur->clipHeight = h; return 0; }

int GBMSAPI_GetClippingRegionPosition(int *x, int *y, int *w, int *h)
{
	NEED;
	*x = (cur->width - cur->clipWidth) / 2;
	*y = (cur->height - cur->clipHeight) / 2;
	*w = cur->clipWidth;
	*h = cur->clipHeight;
	return 0;
}

ACCEPT(SetRollAreaStandard, (int a))
ACCEPT(SetSelectImageTimeout, (int a))
ACCEPT(SetLowerHalfPalmCompletenessThreshold, (u8 a))
ACCEPT(EnableManualLEDControl, (int a))
ACCEPT(SetImageRotation, (int a))
ACCEPT(EnableDrySkinImgEnhance, (u8 a))
ACCEPT(VUI_LED_BlinkDuringAcquisition, (int a))
ACCEPT(ROLL_SetPreviewTimeout, (int a))
ACCEPT(ROLL_SetArtefactCleaningDepth, (u8 a))
ACCEPT(SetAutoCaptureBlocking, (int a))
ACCEPT(Sound, (u8 a, u8 b, u8 c))
ACCEPT(SetFingerIndicatorVUIState, (int a, int b, int c))
ACCEPT(VUI_LCD_SetLanguage, (const char *a))
ACCEPT(VUI_LCD_SetLogoScreen, (void))
ACCEPT(VUI_LCD_SetScannedObject, (int a))
ACCEPT(VUI_LCD_SetPreloadedMessageOnStopScreen, (u8 a, u8 b))
ACCEPT(VUI_LCD_SetCustomerMessageOnStopScreen, (const char *a, u8 b))
ACCEPT(VUI_LCD_EnableOKButtonOnStopScreen, (void))
ACCEPT(VUI_LCD_SetQualityOnStopScreen, (u8 a))
ACCEPT(VUI_LCD_SetArtefactOnStopScreen, (int a))
ACCEPT(VUI_LCD_SetQualityLimitOnStopScreen, (u8 a, u8 b))
ACCEPT(VUI_LCD_SetArtefactLimitOnStopScreen, (int a, u8 b))
ACCEPT(VUI_LCD_SetSegmentationOnStopScreen, (u8 a, u8 b, u8 c, u8 d))
ACCEPT(VUI_LCD_EnableStartButtonOnLogoScreen, (void))
ACCEPT(VUI_LCD_SetCompletenessIntermediateLimit, (u8 a))
ACCEPT(VUI_LCD_SetContrastIntermediateLimit, (u8 a))
ACCEPT(VUI_LCD_SetContrastValueOnAcquisitionScreen, (u8 a))
ACCEPT(VUI_LCD_SetCompletenessValueOnAcquisitionScreen, (u8 a))
ACCEPT(VUI_LCD_SetContrastValueOnStopScreen, (u8 a))
ACCEPT(VUI_LCD_SetCompletenessValueOnStopScreen, (u8 a))
ACCEPT(VUI_LCD_SetContrastLimitOnStopScreen, (u8 a))
ACCEPT(VUI_LCD_SetCompletenessLimitOnStopScreen, (u8 a))
ACCEPT(VUI_LCD_SetQualityIntermediateLimitOnStopScreen, (u8 a))
ACCEPT(VUI_LCD_SetArtefactIntermediateLimitOnStopScreen, (int a))
ACCEPT(VUI_LCD_SetContrastIntermediateLimitOnStopScreen, (u8 a))
ACCEPT(VUI_LCD_SetCompletenessIntermediateLimitOnStopScreen, (u8 a))

int GBMSAPI_CheckPedalState(u8 *v) { NEED; *v = 0; return 0; }
int GBMSAPI_VUI_LCD_GetPressedButton(u8 *v) { NEED; *v = 0; return 0; }
int GBMSAPI_GetUSBErrorCode(int *v) { NEED; *v = 0; return 0; }
int GBMSAPI_GetScannerStatistics(int *started, int *frameCount) { NEED; *started = acquisitions; *frameCount = delivered; return 0; }

/* A ridged disc, growing and darkening frame by frame on blank (255), and its figures. */
static void makeFrame(int k)
{
	int i, d, min = 255, max = 0, half = width * (height / 2), r = (width < height ? width : height) * (k + 3) / (2 * (FRAMES + 3));
	covered = lower = 0;
	for (i = 0; i < width * height; i++)
	{
		d = (int)hypot(i % width - width / 2, i / width - height / 2);
		frame[i] = d > r ? 255 : d / 4 % 2 ? 220 : 120 - 20 * k;
		min = frame[i] < min ? frame[i] : min;
		max = frame[i] > max ? frame[i] : max;
		covered += frame[i] != 255;
		lower += frame[i] != 255 && i >= half;
	}
	contrast = max - min;
	lower = lower * 100 / (width * height - half);
}

static void *acquire(void *unused)
{
	int k = 0;
	for (;;)
	{
		makeFrame(k);
		frames++;
		delivered++;
		callback(1, 0, frame, width, height, user);
		if (++k == FRAMES || stop)
			break;
		usleep((useconds_t)(1e6 / rate));
	}
	memcpy(final, frame, width * height);
	phase = 2;
	callback(2, 0, final, width, height, user);
	return NULL;
}

int GBMSAPI_StartAcquisition(int type, int options, Callback cb, void *userParams, int timeout, u8 b1, u8 b2)
{
	NEED;
	if (running)
		return ALREADY_STARTED;
	if (!cb)
		return PARAMETER;
	callback = cb;
	user = userParams;
	width = cur->width;
	height = cur->height;
	rate = cur->rate;
	stop = frames = 0;
	phase = running = 1;
	acquisitions++;
	pthread_create(&thread, NULL, acquire, NULL);
	return 0;
}

int GBMSAPI_StopAcquisition(void)
{
	NEED;
	if (running)
	{
		stop = 1;
		pthread_join(thread, NULL);
		running = 0;
	}
	return 0;
}

int GBMSAPI_ROLL_StopPreview(void) { return GBMSAPI_StopAcquisition(); }
int GBMSAPI_GetAutoCapturePhase(int *v) { NEED; *v = phase; return 0; }
int GBMSAPI_GetFrameStatistic(int *count, int *lost) { NEED; *count = frames; *lost = 0; return 0; }

int GBMSAPI_ImageFinalization(void *buffer)
{
	NEED;
	if (phase != 2)
		return GENERIC;
	memcpy(buffer, final, width * height);
	return 0;
}

int GBMSAPI_GetFingerprintContrast(u8 *v) { NEED; *v = contrast; return 0; }
int GBMSAPI_GetFingerprintSize(int *v) { NEED; *v = covered; return 0; }
int GBMSAPI_GetLowerHalfPalmCompleteness(u8 *v) { NEED; *v = lower; return 0; }

int GBMSAPI_ROLL_GetCompositeImageInfo(int *w, void **image, void **latest, int *h, u8 *contrastValue, int *bytes)
{
	NEED;
	if (phase != 2)
		return GENERIC;
	*w = width;
	*h = height;
	*image = final;
	*latest = frame;
	*bytes = width * height;
	*contrastValue = contrast;
	return 0;
}

int GBMSAPI_GetUserDataSize(int *v) { NEED; *v = sizeof cur->memory; return 0; }

/* Copies between the current scanner's memory and buffer, in the given direction. */
static int copyUserData(int offset, int length, u8 *buffer, int write)
{
	NEED;
	if (offset < 0 || length < 0 || offset + length > (int)sizeof cur->memory)
		return PARAMETER;
	memcpy(write ? cur->memory + offset : buffer, write ? buffer : cur->memory + offset, length);
	return 0;
}

int GBMSAPI_ReadUserData(int offset, int length, u8 *buffer) { return copyUserData(offset, length, buffer, 0); }
int GBMSAPI_WriteUserData(int offset, int length, u8 *buffer) { return copyUserData(offset, length, buffer, 1); }

int GBMSAPI_SetCalibrationImage(int type, void *image) { NEED; memcpy(calibration, image, cur->width * cur->height); return 0; }

int GBMSAPI_GetCalibrationImage(int type, void *buffer, int *size)
{
	NEED;
	*size = cur->width * cur->height;
	memcpy(buffer, calibration, *size);
	return 0;
}

int GBMSAPI_ConvertImageFrom1000to500DPI(u8 *source, u8 *destination, int w, int h)
{
	int x, y;
	for (y = 0; y < h / 2; y++)
		for (x = 0; x < w / 2; x++)
		{
			u8 *p = source + 2 * y * w + 2 * x;
			destination[y * (w / 2) + x] = (p[0] + p[1] + p[w] + p[w + 1]) / 4;
		}
	return 0;
}

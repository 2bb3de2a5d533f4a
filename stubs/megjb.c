/*
 * Stand-in for the billing SDK's native library libmegjb.so, which can't be had: it holds none of
 * the SDK's code, only enough for System.loadLibrary("megjb") to find and load a library.
 */
int JNI_OnLoad(void *vm, void *reserved)
{
	return 0x00010006; /* JNI_VERSION_1_6 */
}

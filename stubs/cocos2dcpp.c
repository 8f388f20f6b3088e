/* Stand-in for the game's native library (libcocos2dcpp.so), not the game: it implements
   Billing's two native methods and prints what the game was told. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_Billing_callBillingSuccess(JNIEnv *env, jclass cls, jint index) {
	fprintf(stderr, "game: item %d bought\n", index);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_Billing_callBillingfaile(JNIEnv *env, jclass cls, jint index) {
	fprintf(stderr, "game: item %d not bought\n", index);
}

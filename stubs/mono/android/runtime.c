/* Stand-in for the Mono for Android runtime, a host program that can't run here: Runtime.register
 * binds each listed native method to a libffi closure that hands the managed type, the method's name,
 * the instance and its arguments (primitives boxed) to Runtime.dispatch. */
#include <jni.h>
#include <ffi.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char codes[] = "ZBCSIJFD";
static const char *boxes[] = { "Boolean", "Byte", "Character", "Short", "Integer", "Long", "Float", "Double" };
static ffi_type *primitives[] = { &ffi_type_uint8, &ffi_type_sint8, &ffi_type_uint16, &ffi_type_sint16,
	&ffi_type_sint32, &ffi_type_sint64, &ffi_type_float, &ffi_type_double };

static jclass runtime;
static jmethodID dispatch;

struct binding {
	ffi_cif cif;
	jstring type, name;
	int count;
	char kinds[256];
	ffi_type *types[258];
};

/* The ffi type of the JNI type at *p; kind gets its first letter and p moves past it. */
static ffi_type *parse (const char **p, char *kind)
{
	const char *s = *p, *code;
	*kind = *s;
	while (*s == '[')
		s++;
	if (*s == 'L')
		s = strchr (s, ';');
	*p = s + 1;
	if (*kind == 'V')
		return &ffi_type_void;
	code = strchr (codes, *kind);
	return code ? primitives[code - codes] : &ffi_type_pointer;
}

static void call (ffi_cif *cif, void *ret, void **args, void *data)
{
	struct binding *b = data;
	JNIEnv *env = *(JNIEnv **) args[0];
	jobjectArray array = (*env)->NewObjectArray (env, b->count, (*env)->FindClass (env, "java/lang/Object"), NULL);
	for (int i = 0; i < b->count; i++) {
		const char *code = strchr (codes, b->kinds[i]);
		jobject value;
		if (code) {
			char box[32], signature[40];
			jvalue v;
			jclass boxClass;
			sprintf (box, "java/lang/%s", boxes[code - codes]);
			sprintf (signature, "(%c)L%s;", *code, box);
			memcpy (&v, args[i + 2], b->types[i + 2]->size);
			boxClass = (*env)->FindClass (env, box);
			value = (*env)->CallStaticObjectMethodA (env, boxClass, (*env)->GetStaticMethodID (env, boxClass, "valueOf", signature), &v);
		} else
			value = *(jobject *) args[i + 2];
		(*env)->SetObjectArrayElement (env, array, i, value);
	}
	(*env)->CallStaticVoidMethod (env, runtime, dispatch, b->type, b->name, *(jobject *) args[1], array);
	if (cif->rtype != &ffi_type_void)
		memset (ret, 0, cif->rtype->size);
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_register (JNIEnv *env, jclass self, jstring type, jclass javaClass, jstring methods)
{
	const char *utf = (*env)->GetStringUTFChars (env, methods, NULL);
	char *list = strdup (utf), *rest = list, *line;
	(*env)->ReleaseStringUTFChars (env, methods, utf);
	if (!dispatch) {
		runtime = (*env)->NewGlobalRef (env, self);
		dispatch = (*env)->GetStaticMethodID (env, self, "dispatch", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;[Ljava/lang/Object;)V");
	}
	while ((line = strtok_r (rest, "\n", &rest))) {
		char *field, *name = strtok_r (line, ":", &field), *signature = strtok_r (NULL, ":", &field), kind;
		const char *p = signature + 1;
		void *code;
		struct binding *b = calloc (1, sizeof *b);
		ffi_closure *closure = ffi_closure_alloc (sizeof (ffi_closure), &code);
		JNINativeMethod method = { name, signature, code };
		b->types[0] = b->types[1] = &ffi_type_pointer;
		for (; *p != ')'; b->count++)
			b->types[b->count + 2] = parse (&p, &b->kinds[b->count]);
		p++;
		ffi_prep_cif (&b->cif, FFI_DEFAULT_ABI, b->count + 2, parse (&p, &kind), b->types);
		ffi_prep_closure_loc (closure, &b->cif, call, b, code);
		b->type = (*env)->NewGlobalRef (env, type);
		b->name = (*env)->NewGlobalRef (env, (*env)->NewStringUTF (env, name));
		if ((*env)->RegisterNatives (env, javaClass, &method, 1) < 0)
			break;
	}
	free (list);
}

/*
 * Static helpers for collections, argument checks, geometry, asset copying, view lookup, text,
 * click timing and bean property names. The naming group works as a chain: getterPropertyName,
 * isPropertyName and propertyNameFromPrefix strip a prefix and pass the rest to decapitalizeFirst
 * or decapitalizeLeadingCaps, chosen by the useStdBeanNaming flag. getterPropertyName also asks
 * two private type checks whether a getter should be skipped. Mutable state lives in static
 * fields: formatTime builds its formatter on first use, and isRapidClick reads and updates
 * lastClickTime. The private rethrow helper lets copyAssetsRecursively and throwOnFailure throw
 * checked exceptions without declaring them.
 */
package androidx.savedstate;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.PointF;
import android.net.Uri;
import android.opengl.Matrix;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.sdk.android.oss.OSS;

import kotlin.Result;


import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;


import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.util.ClassUtil;

public class MiscUtilsKt {
    public static OSS oss;
    public static SimpleDateFormat dateFormat;
    public static SimpleDateFormat timeFormat;
    /**
     * Shared only with isRapidClick; it starts at 0, so the first call always reports a non-rapid
     * click.
     */
    public static long lastClickTime;
    /**
     * Volatile, so a context stored by one thread is seen by reads on other threads.
     */
    public static volatile Context appContext;

    public static final <K, V> Map<K, V> firstEntryMap(Map<? extends K, ? extends V> map)
    {
        Map.Entry<? extends K, ? extends V> entry;
        // Calling next() on an empty map's iterator throws NoSuchElementException, so the map must
        // hold at least one entry. The entry that comes first follows the map's own iteration
        // order.
        entry = map.entrySet().iterator().next();
        Map map1 = Collections.singletonMap(entry.getKey(), entry.getValue());
        Intrinsics.checkNotNullExpressionValue(map1, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return map1;
    }
    public static final void addSuppressed(Throwable e, Throwable exception) {
        Intrinsics.checkNotNullParameter(e, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Throwable.addSuppressed throws IllegalArgumentException when a throwable is asked to
        // suppress itself, so that case is skipped.
        if (e != exception) {
            e.addSuppressed(exception);
        }
    }
    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }
    public static void scaleToFit(float[] m, int contentWidth, int contentHeight, int viewWidth, int viewHeight)
    {
        Matrix.setIdentityM(m, 0);
        // With any zero dimension the matrix stays identity, which also avoids dividing by zero
        // below.
        if (contentWidth == 0 || contentHeight == 0) {
            return;
        }
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // Compares aspect ratios and scales the x axis when the content is wider, otherwise the y
        // axis. The factor is always at least 1. Example: content 1920x1080 in a 1080x1080 view
        // gives an x scale of 1080*1920/(1080*1080) ≈ 1.78.
        if (contentWidth*1.0F/contentHeight > viewWidth*1.0F/viewHeight) {
            Matrix.scaleM(m, 0, viewHeight*contentWidth*1.0F/(contentHeight*viewWidth), 1, 1);
        }
        else {
            Matrix.scaleM(m, 0, 1, contentHeight*viewWidth*1.0F/(viewHeight*contentWidth), 1);
        }
    }
    public static void copyAssetsRecursively(Context context, String assetPath, String targetPath)
    {
        try  {
            AssetManager assetManager = context.getAssets();

            // AssetManager.list returns an empty array for a plain file, so an empty result sends
            // the path to the file-copy branch.
            String[] files = assetManager.list(assetPath);
            if (files.length > 0) {
                File targetDir = new File(targetPath);
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }
                for (String file : files) {
                    String subAssetPath = assetPath + "/" + file;
                    String subTargetPath = targetPath + "/" + file;
                    File subTargetFile = new File(subTargetPath);
                    // An existing target entry is skipped as a whole, so an existing directory is
                    // not entered again and new assets inside it are not copied.
                    if (!subTargetFile.exists()) {
                        copyAssetsRecursively(context, subAssetPath, subTargetPath);
                    }
                }
            } else {
                File targetFile = new File(targetPath);
                if (!targetFile.exists()) {
                    try (InputStream in = context.getAssets().open(assetPath);
                         FileOutputStream out = new FileOutputStream(targetFile)) {

                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = in.read(buffer)) != -1) {
                            out.write(buffer, 0, bytesRead);
                        }
                        out.flush();
                    } catch (Exception e) {
                        // A partly written file would be skipped as already copied by a later run.
                        targetFile.delete();
                        throw e;
                    }
                }
            }
        }
        catch (Exception e) {
            // Checked I/O exceptions leave through rethrow unchanged and unwrapped, even though
            // the method declares no throws clause.
            throw rethrow(e);
        }
    }
    public static final void checkToIndex(int toIndex, int size) {
        // toIndex equal to size is allowed, because the bound is exclusive.
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }
    public static float distance(float x1, float y1, float x2, float y2)
    {
        // The sum is computed in double precision and narrowed to float only at the end.
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    public static <T extends View> T findViewByIdRecursive(View root, int id)
    {
        // The root itself is never matched. Only its children's subtrees are searched, and a root
        // that is not a ViewGroup yields null.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup lGroup = (ViewGroup) root;
        int lChildCount = lGroup.getChildCount();
        for (int i = 0; i < lChildCount; i++) {
            View lChild = lGroup.getChildAt(i);
            // findViewById searches the child and its whole subtree, so the result is the first
            // match in child order.
            View lResult = lChild.findViewById(id);
            if (lResult != null) {
                return (T) lResult;
            }
        }
        return null;
    }
    public static String formatTime(long timeInMs)
    {
        // The formatter is created once and kept in the static field for reuse.
        if (MiscUtilsKt.timeFormat == null) {
            MiscUtilsKt.timeFormat = new SimpleDateFormat("mm:ss", Locale.US);
            // format as a duration, independent of the device time zone
            MiscUtilsKt.timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        // Minutes wrap every hour. For example, 65,000 ms gives "01:05", but 3,661,000 ms also
        // gives "01:01".
        return MiscUtilsKt.timeFormat.format(new Date(timeInMs));
    }
    public static String[] splitLines(String text)
    {
        if (TextUtils.isEmpty(text)) {
            // Null or empty input still yields one empty line, so callers always get at least one
            // element.
            return new String[]{""};
        }
        // String.split drops trailing empty strings, so "a\n\n" yields just ["a"].
        return text.split("\n");
    }
    public static String longestLine(String text)
    {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String[] lines = text.split("\n");
        String longest = "";

        for (String line : lines) {
            // A strict comparison keeps the first of several lines of equal length.
            if (line.length() > longest.length()) {
                longest = line;
            }
        }

        return longest;
    }
    public static boolean isMediaUri(Uri uri)
    {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }
    public static boolean isRapidClick()
    {
        // 使用时间间隔判断是否为快速点击
        if (System.currentTimeMillis() - lastClickTime > 5 * 8) {
            // 时间间隔超过40毫秒，认为不是快速点击
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        // 时间间隔不超过40毫秒，认为是快速点击
        return true;
    }
    public static String decapitalizeLeadingCaps(final String name, final int offset)
    {
        int origLength = name.length();
        // Returns null when nothing follows the prefix, for example "get" at offset 3.
        if (origLength == offset) {
            return null;
        }
        char firstC = name.charAt(offset);
        char firstL = Character.toLowerCase(firstC);
        // first character not upper-case? Return as is
        if (firstC == firstL) {
            return name.substring(offset);
        }

        // In case all upper-case, iterate
        StringBuilder sb = new StringBuilder(origLength-offset);
        sb.append(firstL);
        // Lower-cases the whole leading run of upper-case letters. For example, "getURL" at offset
        // 3 gives "url", and "getURLName" gives "urlname", because the run only stops at 'a'.
        for (int i = offset+1; i < origLength; ++i) {
            char upper = name.charAt(i);
            char lower = Character.toLowerCase(upper);
            // A character with no case, such as a digit, also ends the run.
            if (upper == lower) { // nope, done for now
                sb.append(name, i, origLength);
                break;
            }
            sb.append(lower);
        }
        return sb.toString();
    }
    public static final <T> List<T> singletonListOf(T t) {
        List list = Collections.singletonList(t);
        Intrinsics.checkNotNullExpressionValue(list, "singletonList(element)");
        return list;
    }

    public static final <T> List<T> listOfNonNull(final T... tArr)
    {
        ArrayList newList = new ArrayList();
        for (Object t : tArr) {
            if (t != null) newList.add(t);
        }
        return newList;
    }
    public static String isPropertyName(AnnotatedMethod propertyDescriptor, String name,
                                        boolean useStdBeanNaming)
    {
        // Only boolean or Boolean return types count. Any other "is" method yields null, and so
        // does a name that is exactly "is".
        if (name.startsWith("is")) {
            Class<?> rt = propertyDescriptor.getRawType();
            if ((rt == Boolean.class) || (rt == Boolean.TYPE)) {
                return useStdBeanNaming ? decapitalizeFirst(name, 2)
                        : decapitalizeLeadingCaps(name, 2);
            }
        }
        return null;
    }
    public static String propertyNameFromPrefix(AnnotatedMethod propertyDescriptor, String prefix,
                                                boolean useStdBeanNaming)
    {
        // Unlike the other two, this uses the method's own name rather than a name passed in.
        String name = propertyDescriptor.getName();
        if (name.startsWith(prefix)) {
            int prefixLen = prefix.length();
            return useStdBeanNaming ? decapitalizeFirst(name, prefixLen)
                    : decapitalizeLeadingCaps(name, prefixLen);
        }
        return null;
    }

    public static String decapitalizeFirst(final String name, final int offset)
    {
        int origLength = name.length();
        if (origLength == offset) {
            return null;
        }
        char firstC = name.charAt(offset);
        char firstL = Character.toLowerCase(firstC);

        // First: is first character lower case? If so, nothing to do
        if (firstC == firstL) {
            return name.substring(offset);
        }

        // Second: a special case: 2nd char is upper case, return as is
        int afterFirst = offset+1;
        // When the second character is also upper case the rest is kept unchanged, so "getURL"
        // gives "URL", while "getName" gives "name".
        if (afterFirst < origLength) {
            if (Character.isUpperCase(name.charAt(afterFirst))) {
                return name.substring(offset);
            }
        }

        StringBuilder sb = new StringBuilder(origLength-offset);
        sb.append(firstL);
        sb.append(name, afterFirst, origLength);
        return sb.toString();
    }
    public static String getterPropertyName(AnnotatedMethod propertyDescriptor, String name,
                                            boolean useStdBeanNaming)
    {
        if (name.startsWith("get")) {
            // cglib proxy callbacks and Groovy meta-class getters are not properties
            if ("getCallbacks".equals(name)) {
                // If the check fails, "getCallbacks" still maps to the property "callbacks".
                if (_isCglibGetCallbacks(propertyDescriptor)) {
                    return null;
                }
            } else if ("getMetaClass".equals(name)) {
                if (_isGroovyMetaClassGetter(propertyDescriptor)) {
                    return null;
                }
            }
            return useStdBeanNaming ? decapitalizeFirst(name, 3)
                    : decapitalizeLeadingCaps(name, 3);
        }
        return null;
    }

    private static boolean _isCglibGetCallbacks(AnnotatedMethod propertyDescriptor)
    {
        Class<?> rt = propertyDescriptor.getRawType();
        if (rt == null || !rt.isArray()) {
            return false;
        }
        // Matches only when the return type is an array whose element type sits in a package
        // containing ".cglib" under one of the three listed roots.
        Class<?> compType = rt.getComponentType();
        final String cn = ClassUtil.getPackageName(compType);
        return (cn != null)
                && (((cn.contains(".cglib") && ((cn.startsWith("net.sf.cglib")
                || cn.startsWith("org.hibernate.repackage.cglib")
                || cn.startsWith("org.springframework.cglib")
                ))
        )));
    }
    private static boolean _isGroovyMetaClassGetter(AnnotatedMethod propertyDescriptor)
    {
        Class<?> rt = propertyDescriptor.getRawType();
        // Arrays are excluded here, the opposite of the check for callbacks. The raw return type
        // itself must be in a groovy.lang package.
        if (rt == null || rt.isArray()) {
            return false;
        }
        final String cn = ClassUtil.getPackageName(rt);
        return cn != null && cn.startsWith("groovy.lang");
    }

    public static final float[] rotatePoint(float x, float y, float centerX, float centerY, float angle) {
//        x' = (x - centerX) * cos(angle) - (y - centerY) * sin(angle) + centerX
//        y' = (x - centerX) * sin(angle) + (y - centerY) * cos(angle) + centerY
        float newX = (float) ((x - centerX) * Math.cos(angle) - (y - centerY) * Math.sin(angle) + centerX);
        float newY = (float) ((x - centerX) * Math.sin(angle) + (y - centerY) * Math.cos(angle) + centerY);
        return new float[]{newX, newY};
    }

    public static final PointF rotatePointF(PointF pointF, PointF center, float degree) {
//        x' = (x - centerX) * cos(angle) - (y - centerY) * sin(angle) + centerX
//        y' = (x - centerX) * sin(angle) + (y - centerY) * cos(angle) + centerY
        // 旋转点
        float newX = (float) ((pointF.x - center.x) * Math.cos(degree) - (pointF.y - center.y) * Math.sin(degree) + center.x);
        float newY = (float) ((pointF.x - center.x) * Math.sin(degree) + (pointF.y - center.y) * Math.cos(degree) + center.y);
        return new PointF(newX, newY);
    }
    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
    public static final void throwOnFailure(Object obj) {
        try {
            // A Kotlin Result holds either a plain value or a Result.Failure box. Any other object
            // returns normally, and a failure's stored exception is thrown.
            if (obj instanceof Result.Failure) {
                throw ((Result.Failure) obj).exception;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final <T> List<T> optimizeList(List<? extends T> list) {
        int size = list.size();
        if (size == 0) {
            // Collections.emptyList returns a shared immutable list rather than allocating a new
            // one.
            return Collections.emptyList();
        }
        if (size != 1) {
            // Lists with two or more elements are returned as the same instance, without copying.
            return (List<T>) list;
        }
        // A single element is moved into an immutable one-element list.
        return singletonListOf(list.get(0));
    }

    public static boolean isValidDimensions(int width, int height) {
        // Both values must differ from Integer.MIN_VALUE, and the width must be at most 512 and
        // the height at most 384. Smaller values, including negatives, pass.
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }

    public static final int calculateCapacity(int i) {
        if (i >= 0) {
            // Sizes a hash table so that i entries fit under a 0.75 load factor. For example, i=6
            // gives 6/0.75+1 = 9, values below 3 give i+1, and values of 2^30 or more are capped
            // at Integer.MAX_VALUE.
            return i < 3 ? i + 1 : i < 0x40000000 ? (int) ((float) i / 0.75f + 1.0f) : Integer.MAX_VALUE;
        }
        // Negative input is returned as is.
        return i;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so the compiler asks for no throws
        // clause. The cast is erased, so the original throwable propagates. The return type lets
        // callers write "throw rethrow(e)", so the compiler sees that the path ends there.
        throw (T) thrown;
    }
}

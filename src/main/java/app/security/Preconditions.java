package app.security;

import android.text.TextUtils;

import java.util.Collection;

/** static methods for preconditions checking. */
public abstract class Preconditions {

    /** Verifies that the expression is true, throws exception at false. */
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /** Verifies that the Expression is true, throws exception with given format/args at false.*/
    public static void checkArgumentFormat(
            boolean expression, String errorMessageFormat, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessageFormat, args));
        }
    }

    /** Checks whether Collection is nonNull and nonEmp: throws with errorMessage if nonPass. */
    public static Collection checkNotEmptyCollection(
            Collection collection, Object errorMessage) {
        checkNotNull(collection, errorMessage);
        checkArgument(!collection.isEmpty(), errorMessage);
        return collection;
    }

    /** Checks if the String is nonNull and nonEmp (nonNull necessary); throws on nonPass. */
    public static String checkNotEmptyString(String string, Object errorMessage) {
        checkNotNull(string, errorMessage);
        checkArgument(!TextUtils.isEmpty(string), errorMessage);
        return string;
    }

    /** Throws an {@link NullPointerException} if reference is null. */
    public static Object requireNonNullObject(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** Throws an {@link NullPointerException} with specific errorMsg if reference is null.*/
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /** null is accepted, but a non-null string must not be empty. */
    public static String checkNullableNotEmpty(String string, Object errorMessage) {
        if (string != null) {
            checkNotEmptyString(string, errorMessage);
        }
        return string;
    }
}

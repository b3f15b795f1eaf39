/*
 * Stand-in for the Gson copy bundled in the JMessage SDK (cn.jmessage.support.google.gson),
 * which no registry serves. Used as `new TypeToken<List<X>>() {}.getType()`: the anonymous
 * subclass names the type, which is read off its generic superclass. (The served
 * com.google.gson.reflect.TypeToken accepts only direct subclasses, so this one does not extend
 * it.)
 */
package cn.jmessage.support.google.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeToken needs a type argument, e.g. new TypeToken<List<X>>() {}");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}

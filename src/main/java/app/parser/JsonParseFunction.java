/*
 * Adapts JsonParsers.b to UnaryFunction, passing the argument straight through and returning its
 * result.
 */
package app.parser;

import com.yandex.div.internal.parser.JsonParsers;

import functions.UnaryFunction;

public final class JsonParseFunction implements UnaryFunction {

    @Override
    public final Object invoke(Object p1) {
        return JsonParsers.b(p1);
    }
}

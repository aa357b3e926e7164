/*
 * Stand-in for the native game (the Cocos2d-x engine and the game's C++ code, a host that is not
 * rebuilt here): every Java `native` method of the project's classes is a Robolectric shadow in
 * this package that calls record(). Each call prints one line and is kept in `calls`, which a run
 * and a test can read.
 */
package nativegame;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeGame {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void record(String owner, String method, Object... args) {
        StringBuilder line = new StringBuilder(owner).append('.').append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i] instanceof byte[] ? new String((byte[]) args[i], StandardCharsets.UTF_8) : args[i];
            line.append(i == 0 ? "" : ", ").append(arg);
        }
        String call = line.append(')').toString();
        System.out.println("native " + call);
        calls.add(call);
    }
}

// Stand-in for Blink's native engine (a renderer, not rebuilt): ShadowGLView and ShadowGLRenderer bind
// every native ...JNI method to it. It does nothing but record each call, name and arguments, where a
// run or a test can read it, and print it as one line.
package photo.engine.stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Engine {

    public static class Call {
        public final String name;
        public final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args;
        }

        @Override
        public String toString() {
            String text = Arrays.deepToString(args);
            return name + "(" + text.substring(1, text.length() - 1) + ")";
        }
    }

    public static final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

    static void call(String name, Object... args) {
        Call call = new Call(name, args);
        calls.add(call);
        System.out.println("engine: " + call);
    }
}

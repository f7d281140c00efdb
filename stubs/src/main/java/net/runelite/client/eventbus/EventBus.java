package net.runelite.client.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

// Stand-in of the game client API: hands each posted event to the registered @Subscribe methods that take it.
public class EventBus {
    private final List<Object> subscribers = new ArrayList<>();
    private final List<Method> methods = new ArrayList<>();

    public void register(Object subscriber) {
        for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
                    method.setAccessible(true);
                    subscribers.add(subscriber);
                    methods.add(method);
                }
            }
        }
    }

    public void post(Object event) {
        for (int i = 0; i < methods.size(); i++) {
            if (!methods.get(i).getParameterTypes()[0].isInstance(event)) continue;
            try {
                methods.get(i).invoke(subscribers.get(i), event);
            } catch (ReflectiveOperationException e) {
                // Stops the post; RuneLite's bus logs a failing subscriber and goes on.
                throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
            }
        }
    }
}

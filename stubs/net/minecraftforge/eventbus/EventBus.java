// Stand-in for the game: Forge's event bus, dispatching by the listener's parameter type.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Object owner, Method method) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /** A Class gives its static listeners, any other object its instance listeners. */
    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods())
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass)
                listeners.add(new Listener(isClass ? null : target, method));
    }

    @Override
    public boolean post(Event event) {
        // Listeners run in registration order, even after a cancel; Forge sorts them by priority
        // and skips canceled events unless receiveCanceled is set.
        for (Listener listener : listeners) {
            if (!listener.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                listener.method().invoke(listener.owner(), event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(listener.method() + " failed", e.getCause());
            }
        }
        return event.isCanceled();
    }
}

/*
 * Runs the ComponentInitializer classes named in a metadata bundle, creating each one once and
 * after its dependencies, and caches what each create call returns. discoverComponents keeps
 * bundle keys whose value equals the androidx_startup string, loads them as classes, and passes
 * each to initializeComponent with one shared in-progress set. initializeComponent builds the
 * component with its no-argument constructor, initializes its uninitialized dependencies first,
 * calls create with the application context, and stores the result. Meeting a class that is still
 * in progress means a cycle.
 */
package app.startup;

import errors.InitializationException;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.R;

import support.TraceHelper;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Initializes components in the application.
 */
public final class AppInitializer {

  public static final Object lock = new Object();
  /**
   * volatile so the unlocked first check in getInstance sees a fully constructed instance.
   */
  public static volatile AppInitializer instance;
  /**
   * The application context is kept rather than the caller's, because the singleton lives for the
   * whole process.
   */
  public final Context appContext;
  /**
   * This set grows across calls and holds each class only once.
   */
  public final HashSet discovered;
  /**
   * Maps each component class to the object its create call returned.
   */
  public final HashMap initialized;

  /**
   * Gets an instance of {@link AppInitializer}.
   */
  public static AppInitializer getInstance(Context context) {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new AppInitializer(context);
        }
      }
    }
    return instance;
  }

  public AppInitializer(Context context) {
    appContext = context.getApplicationContext();
    discovered = new HashSet();
    initialized = new HashMap();
  }

  /**
   * Discovers {@link ComponentInitializer}
   */
  public final void discoverComponents(Bundle metadata) {
    String startup = appContext.getString(R.string.androidx_startup);
    if (metadata != null) {
      try {
        HashSet components = new HashSet();
        Set<String> keys = metadata.keySet();
        for (String key : keys) {
          String value = metadata.getString(key, null);
          // Keys with any other value are skipped; a matching key that names no loadable class
          // ends in an InitializationException.
          if (startup.equals(value)) {
            Class clazz = Class.forName(key);
            // Matching classes that do not implement ComponentInitializer are silently ignored.
            if (ComponentInitializer.class.isAssignableFrom(clazz)) {
              discovered.add(clazz);
            }
          }
        }
        // This visits every class discovered so far, including ones from earlier calls; those
        // already initialized just return their cached result.
        for (Class component : (HashSet<Class>) discovered) {
          initializeComponent(component, components);
        }
      } catch (ClassNotFoundException exception) {
        throw new InitializationException(exception);
      }
    }
  }

  /**
   * Initializes a {@link ComponentInitializer} for the {@link Class}
   */
  @SuppressWarnings({"TypeParameterUnusedInFormals", "unchecked"})
  public final Object initializeComponent(
      Class component, HashSet initializing) {
    try {
      if (TraceHelper.isEnabled()) {
        Trace.beginSection(component.getSimpleName());
      }
      // Example: A depends on B and B depends on A; A and B enter the set, A is met again and this
      // throws. From a nested dependency call, the caller's catch wraps this in
      // InitializationException.
      if (initializing.contains(component)) {
        String message = String.format(
            "Cannot initialize %s. Cycle detected.", component.getName()
        );
        throw new IllegalStateException(message);
      }
      Object result = null;
      if (!initialized.containsKey(component)) {
        initializing.add(component);

        try {
          Constructor ctor = component.getDeclaredConstructor();
          ComponentInitializer instance = (ComponentInitializer) ctor.newInstance();
          List<Class> dependencies = instance.dependencies();
          if (!dependencies.isEmpty()) {
            Iterator<Class> iterator = dependencies.iterator();
            while (iterator.hasNext()) {
              Class clazz = iterator.next();
              if (! initialized.containsKey(clazz)) {
                initializeComponent(clazz, initializing);
              }
            }
          }
          result = instance.create(appContext);
          // The class leaves the in-progress set only after create succeeds; any failure is
          // rethrown below.
          initializing.remove(component);
          initialized.put(component, result);
        } catch (Throwable exception) {
          throw new InitializationException(exception);
        }
      } else {
        result = initialized.get(component);
      }
      return result;
    } finally {
      Trace.endSection();
    }
  }
}

package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.neoforged.api.distmarker.Dist;

// Stand-in for the loader's EventBusSubscriber annotation: marks a class whose static listeners the
// loader registers, on the sides listed.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    /**
     * Both are required here; in the loader, modid and value have defaults.
     */
    String modid();

    Dist[] value();
}

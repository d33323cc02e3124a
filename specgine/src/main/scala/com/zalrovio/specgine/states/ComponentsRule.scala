package com.zalrovio.specgine.states

import scala.annotation.StaticAnnotation

/**
 * Base of the annotations that tell `withManager` which components an entity must or must not
 * have, beside the spec's fields.
 */
abstract class ComponentsRule extends StaticAnnotation

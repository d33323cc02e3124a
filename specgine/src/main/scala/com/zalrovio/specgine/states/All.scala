package com.zalrovio.specgine.states

/**
 * Field of each entity's whole set of components; a spec holds at most one.
 */
class All extends FieldDescription[Set[Component]]

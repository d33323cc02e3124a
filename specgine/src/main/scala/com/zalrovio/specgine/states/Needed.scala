package com.zalrovio.specgine.states

/**
 * Field of a component that every wanted entity has.
 * @tparam A Component type.
 */
class Needed[A] extends FieldDescription[A]

package com.zalrovio.specgine.states

/**
 * Field of a component that a wanted entity may lack: `Some` of it, or `None`.
 * @tparam A Component type.
 */
class Optional[A] extends FieldDescription[Option[A]]

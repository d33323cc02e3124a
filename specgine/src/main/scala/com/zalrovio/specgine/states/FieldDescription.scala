package com.zalrovio.specgine.states

import scala.collection.mutable

/**
 * A spec's field: the value of each held entity, read as `components.field(e)`.
 * @tparam A Type stored for an entity.
 */
class FieldDescription[A] extends mutable.HashMap[Entity, A]

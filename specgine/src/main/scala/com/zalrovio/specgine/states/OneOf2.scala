package com.zalrovio.specgine.states

/**
 * Rule: the entity has an A or a B.
 */
class OneOf2[A, B] extends ComponentsRule

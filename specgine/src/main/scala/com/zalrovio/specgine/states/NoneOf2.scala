package com.zalrovio.specgine.states

/**
 * Rule: the entity has neither an A nor a B.
 */
class NoneOf2[A, B] extends ComponentsRule

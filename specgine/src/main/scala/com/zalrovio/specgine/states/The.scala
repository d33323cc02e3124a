package com.zalrovio.specgine.states

/**
 * Rule: the entity has an A.
 */
class The[A] extends ComponentsRule

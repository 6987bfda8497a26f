package photo.dkiqt.paiban.adapter

/**
 * Spec search results: the spec list's own adapter (title and electronic size), with nothing selected.
 */
typealias ResultAdapter = IdPhotoAdapter

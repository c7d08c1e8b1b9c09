package org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb;

import java.util.Collection;

/**
 * For CMP2, Coherence is provided by a CoherenceHelper that will be called by
 * the generated code. This Interface is made for the helper code that work
 * only for the cmrField called CmrField.
 */

public interface JOnASMetaDataEntityCoherenceHelper {

	// ------------------------------------------------------------------------------
	// Methods for the dependent related-entity

	// Methods for the cmr-field called dataParents

	// getter methode of the cmr-field
	public Collection jonasGetCmrDataParents();

	// Settter method of the cmr-field
	public void jonasSetCmrDataParents(Collection value);

	// add method for the cmr-field
	public void jonasAddCmrDataParents(JOnASMetaDataEntityCoherenceHelper value);

	// remove method for the cmr-field
	public void jonasRemoveCmrDataParents(JOnASMetaDataEntityCoherenceHelper value);

	// ------------------------------------------------------------------------------
	// Methods for the dependent related-entity

	// Methods for the cmr-field called dataChildren

	// getter methode of the cmr-field
	public Collection jonasGetCmrDataChildren();

	// Settter method of the cmr-field
	public void jonasSetCmrDataChildren(Collection value);

	// add method for the cmr-field
	public void jonasAddCmrDataChildren(JOnASMetaDataEntityCoherenceHelper value);

	// remove method for the cmr-field
	public void jonasRemoveCmrDataChildren(JOnASMetaDataEntityCoherenceHelper value);

	// ------------------------------------------------------------------------------
	// Methods for the dependent related-entity

	// Methods for the cmr-field called nextVersion

	// getter methode of the cmr-field
	public JOnASMetaDataEntityCoherenceHelper jonasGetCmrNextVersion();

	// Settter method of the cmr-field
	public void jonasSetCmrNextVersion(JOnASMetaDataEntityCoherenceHelper value);

	// ------------------------------------------------------------------------------
	// Methods for the dependent related-entity

	// Methods for the cmr-field called previousVersion

	// getter methode of the cmr-field
	public JOnASMetaDataEntityCoherenceHelper jonasGetCmrPreviousVersion();

	// Settter method of the cmr-field
	public void jonasSetCmrPreviousVersion(JOnASMetaDataEntityCoherenceHelper value);

	// ------------------------------------------------------------------------------
	// Methods for the dependent related-entity

	// Methods for the cmr-field called mediaContent

	// getter methode of the cmr-field
	public Collection jonasGetCmrMediaContent();

	// Settter method of the cmr-field
	public void jonasSetCmrMediaContent(Collection value);

	// add method for the cmr-field
	public void jonasAddCmrMediaContent(JOnASMediaEntityCoherenceHelper value);

	// remove method for the cmr-field
	public void jonasRemoveCmrMediaContent(JOnASMediaEntityCoherenceHelper value);

	// ------------------------------------------------------------------------------
}

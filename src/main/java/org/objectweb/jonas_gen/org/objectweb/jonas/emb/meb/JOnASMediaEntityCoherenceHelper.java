package org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb;

import java.util.Collection;

/**
 * For CMP2, Coherence is provided by a CoherenceHelper that will be called by
 * the generated code. This Interface is made for the helper code that work
 * only for the cmrField called CmrField.
 */

public interface JOnASMediaEntityCoherenceHelper {

	// get and set the original CmrFiel

	public JOnASMediaEntityCoherenceHelper jonasGetCmrOrginal();

	/**
	 * The original and the proxy are both typed as this interface, so one helper can be linked to
	 * another through this setter and jonasGetCmrOrginal.
	 */
	public void jonasSetCmrOrginal(JOnASMediaEntityCoherenceHelper value);

	// get and set the proxy CmrFiel

	public JOnASMediaEntityCoherenceHelper jonasGetCmrProxy();

	/**
	 * Setter for the proxy side of the same pairing; the original and the proxy links are kept by
	 * two separate setters, so changing one does not change the other here.
	 */
	public void jonasSetCmrProxy(JOnASMediaEntityCoherenceHelper value);

	// ------------------------------------------------------------------------------
	// Methods for the dependent related-entity

	// Methods for the cmr-field called metaData

	// getter methode of the cmr-field
	public Collection jonasGetCmrMetaData();

	// Settter method of the cmr-field
	public void jonasSetCmrMetaData(Collection value);

	// add method for the cmr-field
	public void jonasAddCmrMetaData(JOnASMetaDataEntityCoherenceHelper value);

	// remove method for the cmr-field
	public void jonasRemoveCmrMetaData(JOnASMetaDataEntityCoherenceHelper value);

	// ------------------------------------------------------------------------------
	// Methods for the dependent related-entity

	// Methods for the cmr-field called children

	// getter methode of the cmr-field
	public Collection jonasGetCmrChildren();

	// Settter method of the cmr-field
	public void jonasSetCmrChildren(Collection value);

	// add method for the cmr-field
	public void jonasAddCmrChildren(JOnASMediaEntityCoherenceHelper value);

	// remove method for the cmr-field
	public void jonasRemoveCmrChildren(JOnASMediaEntityCoherenceHelper value);

	// ------------------------------------------------------------------------------
	// Methods for the dependent related-entity

	// Methods for the cmr-field called nextVersion

	// getter methode of the cmr-field
	public JOnASMediaEntityCoherenceHelper jonasGetCmrNextVersion();

	// Settter method of the cmr-field
	public void jonasSetCmrNextVersion(JOnASMediaEntityCoherenceHelper value);

	// ------------------------------------------------------------------------------
	// Methods for the dependent related-entity

	// Methods for the cmr-field called previousVersion

	// getter methode of the cmr-field
	public JOnASMediaEntityCoherenceHelper jonasGetCmrPreviousVersion();

	// Settter method of the cmr-field
	public void jonasSetCmrPreviousVersion(JOnASMediaEntityCoherenceHelper value);

	// ------------------------------------------------------------------------------
	// Methods for the dependent related-entity

	// Methods for the cmr-field called parents

	// getter methode of the cmr-field
	public Collection jonasGetCmrParents();

	// Settter method of the cmr-field
	public void jonasSetCmrParents(Collection value);

	// add method for the cmr-field
	public void jonasAddCmrParents(JOnASMediaEntityCoherenceHelper value);

	// remove method for the cmr-field
	public void jonasRemoveCmrParents(JOnASMediaEntityCoherenceHelper value);

	// ------------------------------------------------------------------------------

}

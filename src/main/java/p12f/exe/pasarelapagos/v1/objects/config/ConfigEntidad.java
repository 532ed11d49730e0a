package p12f.exe.pasarelapagos.v1.objects.config;

import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.Map;

import p12f.exe.pasarelapagos.v1.objects.Descripcion;

/**
 * One entity (entidad) of the gateway configuration, keyed by oid. configSufijos holds
 * ConfigSufijo values keyed by suffix oid, which is how
 * ConfigInstanciaPasarela.getConfiguracionSufijo reads it.
 */
public class ConfigEntidad {
/*	
    <entidad oid="00004001E">
        <cif>P0100000D</cif>
		<esEntidadPorDefecto>false</esEntidadPorDefecto>
		<orden>1</orden>
		<activa>true</activa>
        <descripcion>
        	<es>Diputación Foral de Alava/Arabako Foru Aldundia</es>
        </descripcion>
        <configSufijos>
        	<sufijo oid='0504'>
        	......
        	</sufijo>
        	<sufijo oid='0510
        	.......
        	</sufijo>
        	........
        	<sufijo oid='0512'
        	........
        	</sufijo>		
        </configSufijos>
 	</entidad>
 */    
///////////////////////////////////////////////////////////////////////////////////////////
//  Campos del XML
///////////////////////////////////////////////////////////////////////////////////////////
	// Identificador supraentidad 
	public String oid;
	
    // Código de la entidad
	public String cif;

    // Orden de la entidad
    public int orden;
    
    /**
     * Has no initializer, so an entity built in code stays inactive until this is set. orden
     * likewise starts at 0.
     */
    public boolean activa;
    
    // Determina si es la entidad por defecto
    public boolean esEntidadPorDefecto = false;
    
    // Descripción de la entidad
    public Descripcion descripcion;

    // Map de ConfigSufijo
    public Map configSufijos;

///////////////////////////////////////////////////////////////////////////////////////////
//  CONSTRUCTORS
///////////////////////////////////////////////////////////////////////////////////////////
	public ConfigEntidad() {
		// void
	}
	/**
	 * Leaves descripcion and configSufijos null, so readers of the suffix map must check for null,
	 * as getConfiguracionSufijo does.
	 */
	public ConfigEntidad(final String newOID,
			  			 final String newCif) {
		this.oid = newOID;
		this.cif = newCif;
		this.esEntidadPorDefecto = false;		
	}
    
///////////////////////////////////////////////////////////////////////////////////////////
//  MARSHALLING RELATED METHODS
///////////////////////////////////////////////////////////////////////////////////////////
    public static ConfigEntidad getObject(final String xml) throws XOMarshallerException {
    	// Uses the V1 object map. The cast fails if the XML is not an entidad document.
    	return (ConfigEntidad)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }
    public String toXML() throws XOMarshallerException {
        return XOManager.getXML(XMLProperties.get("p12f", 
    											  "objectMapPathV1"), 
    			 		        this);
    }
}

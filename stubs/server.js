// Stands in for the app's backend: the real parse-server from npm on this machine's PostgreSQL,
// loaded with the sample catalogue (catalogue.json; a paper's id is its field paper_id, as Parse
// refuses a field named id), and the sample news portals (portals/), all on http://localhost:1337.
const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');

// The same values as the app's string resources.
const appId = 'newshunters-india';
const clientKey = 'newshunters-client-key';
const masterKey = process.env.PARSE_MASTER_KEY || 'newshunters-master-key';
const serverURL = 'http://localhost:1337/parse';
const databaseURI = process.env.DATABASE_URI || 'postgres://newshunters:newshunters@localhost:5432/newshunters';

async function call(url, options) {
  const res = await fetch(url, options);
  if (!res.ok) throw new Error(`${url}: ${res.status} ${await res.text()}`);
  return res.json();
}

async function loadCatalogue() {
  const headers = { 'X-Parse-Application-Id': appId, 'X-Parse-Master-Key': masterKey, 'Content-Type': 'application/json' };
  const stored = await call(`${serverURL}/classes/PaperList?limit=1`, { headers });
  if (stored.results.length > 0) return;
  const catalogue = require('./catalogue.json');
  for (const paper of catalogue.papers) {
    await call(`${serverURL}/classes/PaperList`, { method: 'POST', headers, body: JSON.stringify(paper) });
  }
  await call(`${serverURL}/config`, { method: 'PUT', headers, body: JSON.stringify({ params: catalogue.config }) });
}

async function main() {
  const api = new ParseServer({ databaseURI, appId, clientKey, masterKey, serverURL });
  await api.start();
  const app = express();
  app.use('/parse', api.app);
  app.use(express.static(path.join(__dirname, 'portals')));
  await new Promise((resolve) => app.listen(1337, resolve));
  await loadCatalogue();
  console.log('backend ready on http://localhost:1337');
}

main().catch((e) => { console.error(e); process.exit(1); });
